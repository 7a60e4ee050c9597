/*
 * Immutable pair of a mac string and a key string with value equality. equals tolerates null
 * fields, but hashCode dereferences both, so both must be non-null wherever the object is hashed.
 */
package app.player;

public final class Identity {
    public final String key;
    public final String mac;

    public Identity(String str, String str2) {
        this.mac = str;
        this.key = str2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Identity)) {
            return false;
        }
        Identity identity = (Identity) obj;
        if (kotlin.jvm.internal.Intrinsics.areEqual(this.mac, identity.mac)) {
            return kotlin.jvm.internal.Intrinsics.areEqual(this.key, identity.key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // mac is weighted by 31, so swapping the two values generally changes the hash.
        return this.key.hashCode() + (this.mac.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Identity(mac=" + this.mac + ", key=" + this.key + ")";
    }
}
