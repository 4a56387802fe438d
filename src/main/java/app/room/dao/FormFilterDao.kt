package app.room.dao

import com.solrefen.solrefen.room.models.form.KtFormFilterProperty
import io.reactivex.rxjava3.core.Completable

interface FormFilterDao : EntityDao<KtFormFilterProperty> {

    fun insert(entity: KtFormFilterProperty?)

    fun insertAll(list: List<@JvmWildcard KtFormFilterProperty>)

    fun findByFormElementId(formId: String?): KtFormFilterProperty?

    fun findByLinkedFormId(linkedFormId: String?): List<KtFormFilterProperty>

    fun insertCompletable(c: KtFormFilterProperty?): Completable?

    fun insertAllCompletable(c: List<@JvmWildcard KtFormFilterProperty>): Completable?

}
