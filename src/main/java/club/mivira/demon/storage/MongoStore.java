/*
 * Opens a MongoDB client with the driver's default settings when constructed.
 */
package club.mivira.demon.storage;

import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;

public class MongoStore {

    private final MongoClient client;

    public MongoStore() {
        this.client = MongoClients.create();
    }
}
