package com.solrefen.solrefen.repository.ktrepositories

import app.model.BaseEntity
import app.document.model.ParticipantDetails
import app.room.dao.EmployeeDao
import com.solrefen.solrefen.room.SolrefenDatabase
import com.solrefen.solrefen.room.models.report.KtEmployee
import io.reactivex.rxjava3.core.u_2

class EmployeeRepository : BaseRepository<KtEmployee>() {
    override val entityClass: Class<KtEmployee>
        get() =KtEmployee::class.java


    override fun saveEntitiesOfType(entities: MutableList<out BaseEntity?>, projectId: String?) {
        val employees = entities.filterIsInstance<KtEmployee>()
        dao?.insertAll(employees)
    }

    override val dao: EmployeeDao?
        get() = SolrefenDatabase.instance?.employeeDao

    fun countUnread(): u_2<Int?> {
        // When the dao is unavailable the count falls back to a single value of 0 instead of an
        // error.
        return dao?.countEmployees()?.G(0)?:u_2.B(0)
    }

    fun searchEmployees(
        projectId: String,
        searchQuery: String?
    ): u_2<List<ParticipantDetails>> {
        // A null or empty query lists every employee of the project; any other text goes through
        // the search query.
        var queryResult = if(searchQuery.isNullOrEmpty())dao?.observeByProject(projectId)
        else dao?.searchByProject(projectId, searchQuery)
        // Without a dao the caller gets one empty list.
        return queryResult?.C{ markAllReady(it) }?:
        u_2.B(listOf())
   }

    /**
     * Sets order 1 on every participant in place and returns the same list.
     */
    private fun markAllReady(employees: List<ParticipantDetails>): List<ParticipantDetails> {
        for (participant in employees){
            participant.setOrder(1)
        }
        return employees
    }

    override val logTag: String
        get() = "EmployeeRepositoryKt"

}
