package app.room.dao

import com.solrefen.solrefen.room.models.peripheral.KtPerson
import com.solrefen.solrefen.room.models.peripheral.KtPhone

/**
 * Persons (table Person) and their phones, kept as separate KtPhone rows (table Phone).
 */
interface PersonDao : EntityDao<KtPerson> {

    /** INSERT OR REPLACE into Phone. */
    fun insertPhones(phones: List<KtPhone>)

    /** `SELECT * FROM Phone` */
    fun getAllPhones(): List<KtPhone>

    /** `SELECT * FROM Person WHERE code = ? LIMIT 1`; null when none matches. */
    fun findByCode(code: String?): KtPerson?

}
