/*
 * Supplies the blood pressure record components: each call builds and returns a fresh instance of
 * the matching update, insert, query or operation-factory class, with no state shared between
 * them.
 */
package unnamed

class ComponentFactory : ComponentProvider<BloodPressureRecord> {

    override fun createUpdateOperation(): MeasurementUpdateOperation {
        return MeasurementUpdateOperation()
    }

    override fun createInsertOperation(): MeasurementInsertOperation {
        return MeasurementInsertOperation()
    }

    override fun createOperationFactory(): MeasurementOperationFactory {
        return MeasurementOperationFactory()
    }

    override fun createQueryOperation(): MeasurementQueryOperation {
        return MeasurementQueryOperation()
    }
}
