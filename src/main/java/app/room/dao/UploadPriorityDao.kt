/*
 * Inserts one upload priority at a time and clears stored priorities.
 */
package app.room.dao

import com.solrefen.solrefen.room.models.upload.KtLocalUploadPriority

interface UploadPriorityDao {

    fun insertPriority(entityPriority: KtLocalUploadPriority?)

    fun clearPriorities()

}
