/*
 * Binder interface for posting a notification on behalf of a package, possibly across processes.
 * Stub.asInterface turns an IBinder into this interface: it hands back the local object when one
 * is registered under DESCRIPTOR and otherwise wraps the binder in a Proxy. The proxy writes the
 * arguments into a Parcel in a fixed order and sends them as a single transaction, so the
 * receiving side must read them in that same order.
 */
package support.notification;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface NotificationSideChannel extends IInterface {
    /**
     * Replacing '$' with '.' yields the dotted descriptor, which is written as the interface token
     * and also used for the local lookup.
     */
    public static final String DESCRIPTOR = "android$support$v4$app$INotificationSideChannel".replace('$', '.');

    void postNotification(String packageName, int id, String tag, Notification notification) throws RemoteException;

    public static abstract class Stub extends Binder implements NotificationSideChannel {
        public static NotificationSideChannel asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof NotificationSideChannel) {
                return (NotificationSideChannel) iInterface;
            }
            return new Proxy(iBinder);
        }

        private static class Proxy
        implements NotificationSideChannel {
            private IBinder remote;

            Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void postNotification(String packageName, int id, String tag, Notification notification) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeString(packageName);
                    parcel.writeInt(id);
                    parcel.writeString(tag);
                    // Writes a presence flag ahead of the notification, 1 followed by its contents
                    // or just 0 for null, so the reader can tell a null apart.
                    ParcelHelper.writeParcelable(parcel, notification, 0);
                    // one-way transaction: no reply parcel
                    this.remote.transact(1, parcel, null, 1);
                    return;
                }
                finally {
                    parcel.recycle();
                }
            }
        }
    }

    static class ParcelHelper {
        private static <T extends Parcelable> void writeParcelable(Parcel parcel, T t, int n) {
            if (t != null) {
                parcel.writeInt(1);
                t.writeToParcel(parcel, n);
                return;
            }
            parcel.writeInt(0);
        }
    }
}
