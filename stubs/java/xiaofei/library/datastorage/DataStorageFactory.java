/*
 * Stand-in for the xiaofei data-storage library, which no registry serves: objects kept on the
 * device under an id, written from the app's calls. Each object is kept as JSON in the app's
 * shared preferences, under its class and id.
 */
package xiaofei.library.datastorage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class DataStorageFactory {

    public static final int TYPE_DATABASE = 0;

    private static final Gson gson = new Gson();

    public static IDataStorage getInstance(Context context, int type) {
        final SharedPreferences preferences = context.getApplicationContext()
                .getSharedPreferences("data_storage_" + type, Context.MODE_PRIVATE);
        return new IDataStorage() {
            @Override
            public <T> T load(Class<T> objectType, String id) {
                String json = preferences.getString(objectType.getName() + "/" + id, null);
                return json == null ? null : gson.fromJson(json, objectType);
            }

            @Override
            public void storeOrUpdate(Object object, String id) {
                preferences.edit().putString(object.getClass().getName() + "/" + id, gson.toJson(object)).commit();
            }
        };
    }
}
