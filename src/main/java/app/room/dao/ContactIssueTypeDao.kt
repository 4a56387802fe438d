/*
 * Declares nothing of its own; every operation on KtContactIssueType comes from EntityDao.
 */
package app.room.dao

import com.solrefen.solrefen.room.models.contacts.KtContactIssueType

interface ContactIssueTypeDao : EntityDao<KtContactIssueType> {



}
