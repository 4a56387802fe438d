/*
 * Manages saved filters scoped by project, type and the application's projectIdOrDefault value,
 * which every lookup passes as its second key. New filters are created unselected. selectFilter
 * keeps at most one selected filter per project, key and type by clearing that scope before
 * flagging the chosen filter. Incoming sync batches are not stored, since saveEntitiesOfType does
 * nothing.
 */
package com.solrefen.solrefen.repository.ktrepositories

import app.document.model.FilterModel
import app.model.BaseEntity
import app.room.dao.FilterDao
import com.solrefen.solrefen.SolreFenApplication
import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.filters.KtFilter
import app.model.ForeignKey

class FilterRepository : BaseRepository<KtFilter>() {
    override fun getEntityClass(): Class<KtFilter> =KtFilter::class.java


    override fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?){
    }

    override fun getDao(): FilterDao? = SolrefenDatabase.instance?.filterDao()

    fun getSelectedFilterName(selectedFilterId: String): String? {
        // A missing DAO and a missing title both give "", so in practice null is never returned
        // despite the nullable type.
        return getDao()?.getTitleById(selectedFilterId)?:""
    }

    fun getFilters(projectId: String, type: Int): List<FilterModel> {
        // The list variant returns FilterModel rows, and a missing DAO gives an empty list.
        return getDao()?.findListByProjectUserType(projectId, SolreFenApplication.getInstance().projectIdOrDefault, type) ?: emptyList()
    }
    fun getFilter(projectId: String, type: Int): KtFilter?{
        return getDao()?.findByProjectUserType(projectId, SolreFenApplication.getInstance().projectIdOrDefault, type)
    }

    fun isFilterEnabled(filterId: String): Boolean {
        // An unknown id and a selected value other than true both give false.
        return findById(filterId)?.selected == true
    }



    fun filterExists(title: String, projectId: String, type:Int): Boolean {
        // Only existence matters: any found row maps to true, while a missing row or DAO gives
        // false.
        return   getDao()?.findByTitleProjectUserType(title, projectId, SolreFenApplication.getInstance().projectIdOrDefault,type)?.let{true} ?: false
    }
    fun createFilter(
        name: String?,
        type: Int,
        projectId: String?,
        filter: String?
    ): String? {
        val entityFilter = KtFilter()
        // The entity is initialised before its fields are filled, and the id it returns is read
        // after the insert.
        initNewEntity(entityFilter)

        entityFilter.name = name
        entityFilter.type = type
        entityFilter.projectId=ForeignKey(projectId)
        entityFilter.userId= ForeignKey(SolreFenApplication.getInstance().projectIdOrDefault)
        entityFilter.filter = filter
        entityFilter.selected=false
        getDao()?.insert(entityFilter)
        return entityFilter.id
    }

    fun selectFilter(filterId: String?, projectId: String, type: Int){
        // Clearing comes first, so a null or unknown filterId leaves the scope with no selected
        // filter at all.
        getDao()?.clearByProjectUserType(projectId, SolreFenApplication.getInstance().projectIdOrDefault, type)
        filterId?.let{entityId ->
            findById(entityId)?.let{entity ->
                entity.selected=true
                // The entity is reloaded by id and saved with selected set, after the clear has
                // already run.
                saveEntity(entity)
            }

        }
    }

    override fun getLogTag(): String = "FilterRepositoryKt"
}
