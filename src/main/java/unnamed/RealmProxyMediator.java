/*
 * Abstract bridge between Realm and a set of RealmEntity model classes: subclasses supply those
 * classes' tables, schema info and copy operations. Two mediators are equal when their
 * getModelClasses sets are equal, whatever their concrete types. hashCode follows the same set, so
 * the two stay consistent. The static helpers give subclasses a shared null check and a shared
 * error for classes outside the schema.
 */
package unnamed;

import io.realm.exceptions.RealmException;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.SharedRealm;

import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class RealmProxyMediator {

    public abstract ColumnMapping getTable(Class<? extends RealmEntity> clazz, SharedRealm sharedRealm, boolean z);

    public abstract <E extends RealmEntity> E copyOrUpdate(io.realm.Realm realm, E object, boolean z, Map<RealmEntity, RealmEntityProxy> cache);

    public abstract <E extends RealmEntity> E createDetachedCopy(E object, int i, Map<RealmEntity, RealmEntityProxy.CacheEntry<RealmEntity>> cache);

    public abstract <E extends RealmEntity> E createOrUpdateUsingJsonObject(Class<E> clazz, Object obj, TableRow jSONObject, ColumnMapping cls, boolean z, List<String> list);

    public abstract Map<Class<? extends RealmEntity>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap();

    public abstract Set<Class<? extends RealmEntity>> getModelClasses();

    public abstract String getSimpleClassName(Class<? extends RealmEntity> clazz);

    protected static void checkClassType(Class<? extends RealmEntity> cls) {
        if (cls == null) {
            throw new NullPointerException("A class extending RealmObject must be provided");
        }
    }

    protected static RealmException missingClassException(Class<? extends RealmEntity> cls) {
        // Only builds the exception; the caller must throw it.
        return new RealmException(cls + " is not part of the schema for this Realm.");
    }

    public boolean isEmbedded() {
        // Defaults to false, and subclasses may override it.
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof RealmProxyMediator)) {
            return false;
        }
        return getModelClasses().equals(((RealmProxyMediator) obj).getModelClasses());
    }

    @Override
    public int hashCode() {
        return getModelClasses().hashCode();
    }
}
