// Stand-in for Realm's RealmObject: Realm's native core does not load here, so the app's
// records are kept by the small in-memory Realm stand-in in this package.
package io.realm;

public abstract class RealmObject {
}
