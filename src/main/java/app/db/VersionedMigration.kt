package app.db

import query.Database

import kotlin.jvm.JvmField

/**
* A migration between two database versions.
*
* @property startVersion the version which this migration starts from
* @property endVersion the version that the database will be at after this migration
*/
abstract class VersionedMigration(@JvmField val startVersion: Int, @JvmField val endVersion: Int) {

	/**
	* Performs the migration on the given database.
	*
	* @param db the database to migrate
	*/
	abstract fun migrate(db: Database)

}
