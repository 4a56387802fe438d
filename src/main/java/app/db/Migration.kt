package app.db

import query.Database

/**
 * Unlike VersionedMigration, this carries no start or end version to order by.
 */
interface Migration {

	/**
	* Performs the migration on the given database.
	*
	* @param db the database to migrate
	*/
	fun migrate(db: Database)

}
