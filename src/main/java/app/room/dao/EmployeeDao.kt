/*
 * Employee reads arrive as RxJava Singles: a count, and a project's employees as
 * ParticipantDetails, with or without a query string.
 */
package app.room.dao

import app.document.model.ParticipantDetails
import com.solrefen.solrefen.room.models.report.KtEmployee
import io.reactivex.rxjava3.core.Single

interface EmployeeDao : EntityDao<KtEmployee> {

    fun countEmployees(): Single<Int>

    fun searchByProject(projectId: String?, query: String?): Single<List<ParticipantDetails>>

    fun observeByProject(projectId: String?): Single<List<ParticipantDetails>>

}
