/*
 * Stores and reads employee rows through the employee DAO of the shared database instance.
 * Counting and per-project search return RxJava Single results, and each falls back to zero or an
 * empty list when the database is unavailable.
 */
package com.solrefen.solrefen.repository.ktrepositories

import app.model.BaseEntity
import app.document.model.ParticipantDetails
import app.room.dao.EmployeeDao
import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.report.KtEmployee
import io.reactivex.rxjava3.core.Single

class EmployeeRepository : BaseRepository<KtEmployee>() {
    override fun getEntityClass(): Class<KtEmployee> =KtEmployee::class.java


    override fun saveEntitiesOfType(entities: List<BaseEntity>, projectId: String?) {
        val employees = entities.filterIsInstance<KtEmployee>()
        getDao()?.insertAll(employees)
    }

    override fun getDao(): EmployeeDao? = SolrefenDatabase.instance?.employeeDao()

    fun countUnread(): Single<Int> {
        // Errors from the count query become 0, and a missing DAO yields Single.just(0), so
        // subscribers never receive an error from this path.
        return getDao()?.countEmployees()?.onErrorReturnItem(0)?:Single.just(0)
    }

    fun searchEmployees(
        projectId: String,
        searchQuery: String?
    ): Single<List<ParticipantDetails>> {
        // A null or empty query lists every employee of the project; any other text goes to the
        // filtered search.
        var queryResult = if(searchQuery.isNullOrEmpty())getDao()?.observeByProject(projectId)
        else getDao()?.searchByProject(projectId, searchQuery)
        // Each emitted list passes through markAllReady; with no DAO the result is an empty list.
        return queryResult?.map { markAllReady(it) }?:
        Single.just(listOf())
   }

    /**
     * Sets order to 1 on every participant in place and returns that same list rather than a copy.
     */
    private fun markAllReady(employees: List<ParticipantDetails>): List<ParticipantDetails> {
        for (participant in employees){
            participant.order = 1
        }
        return employees
    }

    override fun getLogTag(): String = "EmployeeRepositoryKt"

}
