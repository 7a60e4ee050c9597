/*
 * Immutable holder of a status string, an expiry string, a lifetime flag, a message and two lists.
 * It is compared, hashed and printed using all six fields, in the constructor's order.
 */
package app.player;

public final class DeviceStatus {
    public final boolean lifetime;
    public final String message;
    public final java.util.List notifications;
    public final String expireAt;
    public final java.util.List playlists;
    public final String status;

    /**
     * Only the two lists are checked for null here. status is not checked, yet equals and hashCode
     * dereference it, so it must be non-null. expireAt and message may be null.
     */
    public DeviceStatus(String str, String str2, boolean z, String str3, java.util.List itemList, java.util.List itemList2) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemList, "playlists");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemList2, "notifications");
        this.status = str;
        this.expireAt = str2;
        this.lifetime = z;
        this.message = str3;
        this.playlists = itemList;
        this.notifications = itemList2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof DeviceStatus)) {
                return false;
            }
            DeviceStatus deviceStatus = (DeviceStatus) obj;
            if (!this.status.equals(deviceStatus.status)) {
                return false;
            }
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.expireAt, deviceStatus.expireAt)) {
                return false;
            }
            // The lists compare with List.equals, so two statuses whose lists hold equal elements
            // in the same order are equal.
            return this.lifetime == deviceStatus.lifetime && kotlin.jvm.internal.Intrinsics.areEqual(this.message, deviceStatus.message) && kotlin.jvm.internal.Intrinsics.areEqual(this.playlists, deviceStatus.playlists) && kotlin.jvm.internal.Intrinsics.areEqual(this.notifications, deviceStatus.notifications);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int iHashCode = this.status.hashCode() * 31;
        String str = this.expireAt;
        // Each field folds in as hash = hash * 31 + fieldHash. A null string adds 0, and the
        // boolean adds 1231 for true or 1237 for false, as Boolean.hashCode does. This keeps
        // hashCode consistent with equals.
        int iHashCode2 = (((iHashCode + (str == null ? 0 : str.hashCode())) * 31) + (this.lifetime ? 1231 : 1237)) * 31;
        String str2 = this.message;
        return this.notifications.hashCode() + ((this.playlists.hashCode() + ((iHashCode2 + (str2 != null ? str2.hashCode() : 0)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "DeviceStatus(status=" + this.status + ", expireAt=" + this.expireAt + ", lifetime=" + this.lifetime + ", message=" + this.message + ", playlists=" + this.playlists + ", notifications=" + this.notifications + ")";
    }
}
