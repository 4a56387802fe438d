package app.room.dao

import com.solrefen.solrefen.room.models.peripheral.KtPerson
import com.solrefen.solrefen.room.models.peripheral.KtPhone

/**
 * Phones are inserted and listed as separate KtPhone rows. getPersonByUser may return null.
 */
interface PersonDao : EntityDao<KtPerson> {

    fun insertPhones(phones: MutableList<KtPhone>)

    fun listPhones(): MutableList<KtPhone>

    fun getPersonByUser(userId: String): KtPerson?

}
