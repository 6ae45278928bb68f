/*
 * Stand-in for the xiaofei data-storage library, which no registry serves: objects kept on the
 * device under an id, written from the app's calls.
 */
package xiaofei.library.datastorage;

public interface IDataStorage {

    /** The object stored under id, or null. */
    <T> T load(Class<T> type, String id);

    void storeOrUpdate(Object object, String id);
}
