/*
 * Stores favourite images in the default Realm, with static methods to list, add, remove and check
 * one by its id. Each method opens its own Realm instance and closes it in a finally block, so no
 * live Realm object leaves these methods. Callers get back detached copies or booleans, and any
 * exception is turned into an empty list or false instead of being thrown.
 */
package com.cyletec.cardscreator.ddbb;

import com.cyletec.cardscreator.model.CyletecImage;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;

public class FavoriteDBHelper {
    private static final String TAG = FavoriteDBHelper.class.getSimpleName();

    public static ArrayList<CyletecImage> getFavorites() {
        Realm realm = Realm.getDefaultInstance();
        ArrayList<CyletecImage> arrayList;
        try {
            RealmQuery<CyletecImage> query = realm.where(CyletecImage.class);
            RealmResults<CyletecImage> results = query.findAll();
            arrayList = new ArrayList<>();
            for (CyletecImage image : results) {
                // A new unmanaged copy is built because the Realm-backed result becomes unusable
                // once the realm is closed in the finally block.
                arrayList.add(new CyletecImage(image.getId(), image.getUrl(), image.getText()));
            }
        } catch (Exception ex) {
            arrayList = new ArrayList<>();
        } finally {
            if (realm != null) realm.close();
        }
        return arrayList;
    }

    /**
     * Returns true even when no stored row has the given id. It returns false only when the
     * transaction throws, after that transaction is cancelled.
     */
    public static boolean deleteFavorite(CyletecImage image) {
        Realm realm = Realm.getDefaultInstance();
        boolean result = false;
        try {
            realm.beginTransaction();
            // The lookup runs inside the write transaction so that finding and deleting the row
            // happen as one atomic step.
            CyletecImage cyletec = realm.where(CyletecImage.class).equalTo("id", image.getId()).findFirst();
            if (cyletec != null) {
                cyletec.deleteFromRealm();
            }
            realm.commitTransaction();
            result = true;
        } catch (Exception ex) {
            realm.cancelTransaction();
            result = false;
        } finally {
            if (realm != null) realm.close();
        }

        return result;
    }

    public static boolean addFavorite(CyletecImage image) {
        Realm realm = Realm.getDefaultInstance();
        boolean result = false;
        try {
            realm.beginTransaction();
            CyletecImage cyletec = new CyletecImage(image.getId(), image.getUrl(), image.getText());
            // Replaces any stored row with the same primary key instead of adding a duplicate, so
            // adding the same image twice keeps a single entry.
            realm.copyToRealmOrUpdate(cyletec);
            realm.commitTransaction();
            result = true;
        } catch (Exception ex) {
            realm.cancelTransaction();
            result = false;
        } finally {
            if (realm != null) realm.close();
        }

        return result;
    }

    /**
     * Any exception makes this return false, the same result as when the id is not stored.
     */
    public static boolean isFavourite(CyletecImage image) {
        Realm realm = Realm.getDefaultInstance();
        boolean isFavourite = false;
        try {
            realm.beginTransaction();
            CyletecImage cyletec = realm.where(CyletecImage.class).equalTo("id", image.getId()).findFirst();
            if (cyletec != null) {
                isFavourite = true;
            }
            realm.commitTransaction();
        } catch (Exception ex) {
            realm.close();
        } finally {
            if (realm != null) realm.close();
        }

        return isFavourite;
    }
}
