package com.ixtatia.android.ui.dashboard.weight.formatters

import android.content.Context
import unnamed.CellType
import unnamed.DefaultValueFormatter
import unnamed.IntegerValueFormatter
import unnamed.ValueFormatter
import unnamed.WeightValueFormatter

/**
 * Chooses a value formatter per cell type; one registry serves all cells and formats weights with
 * the context it holds.
 */
class FormattersRegistry(private val context: Context) {

    /**
     * Returns null for any cell type not listed, so callers must handle a missing formatter.
     */
    fun createFormatter(cellType: CellType): ValueFormatter? {
        return when (cellType) {
            CellType.Blank -> IntegerValueFormatter()
            CellType.Divider -> IntegerValueFormatter()
            CellType.Header -> IntegerValueFormatter()
            CellType.Footer -> IntegerValueFormatter()
            CellType.Spacer -> IntegerValueFormatter()
            CellType.Title -> DefaultValueFormatter()
            is CellType.Weight -> WeightValueFormatter(context, cellType.value)
            is CellType.Height -> WeightValueFormatter(context, cellType.value)
            is CellType.Target -> WeightValueFormatter(context, cellType.value)
            CellType.Subtitle -> DefaultValueFormatter()
            CellType.Note -> DefaultValueFormatter()
            CellType.Empty -> DefaultValueFormatter()
            CellType.Placeholder -> IntegerValueFormatter()
            is CellType.Metric -> IntegerValueFormatter()
            else -> null
        }
    }

}
