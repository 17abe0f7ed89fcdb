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
    private final boolean deleteRealmIfMigrationNeeded;

    private RealmConfiguration(Builder builder) {
        this.path = new File(builder.folder, builder.fileName).getAbsolutePath();
        this.deleteRealmIfMigrationNeeded = builder.deleteRealmIfMigrationNeeded;
    }

    public String getPath() {
        return path;
    }

    public boolean shouldDeleteRealmIfMigrationNeeded() {
        return deleteRealmIfMigrationNeeded;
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
        private boolean deleteRealmIfMigrationNeeded;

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

        public Builder deleteRealmIfMigrationNeeded() {
            this.deleteRealmIfMigrationNeeded = true;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
