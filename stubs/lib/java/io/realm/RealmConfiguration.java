// Stand-in for Realm's RealmConfiguration (Realm Java 0.87): names the Realm file and finds the schema mediator.
package io.realm;

import android.content.Context;

import io.realm.exceptions.RealmException;
import io.realm.internal.RealmProxyMediator;

import java.io.File;

public class RealmConfiguration {

    private static final String DEFAULT_MEDIATOR = "io.realm.DefaultRealmModuleMediator";
    private static RealmProxyMediator defaultMediator;

    private final String path;

    private RealmConfiguration(Builder builder) {
        this.path = new File(builder.folder, builder.fileName).getAbsolutePath();
    }

    public String getPath() {
        return path;
    }

    /** The mediator generated for the default module, found by its class name. */
    static synchronized RealmProxyMediator getSchemaMediator() {
        if (defaultMediator == null) {
            try {
                java.lang.reflect.Constructor<?> constructor = Class.forName(DEFAULT_MEDIATOR).getDeclaredConstructor();
                constructor.setAccessible(true);
                defaultMediator = (RealmProxyMediator) constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RealmException("Could not find " + DEFAULT_MEDIATOR, e);
            }
        }
        return defaultMediator;
    }

    public static class Builder {
        private final File folder;
        private String fileName = "default.realm";

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("A non-null Context must be provided");
            }
            this.folder = context.getFilesDir();
        }

        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            this.fileName = filename;
            return this;
        }

        /** The store is built from the models each time the process opens it, so it never needs a migration. */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
