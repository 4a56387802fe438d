/*
 * Sets a user's avatar file name and stores the user, as an RxJava flatMap step that turns a
 * loaded KtUser into a Single of that user's id.
 */
package com.solrefen.solrefen.repository.ktrepositories

import com.solrefen.solrefen.room.models.users.KtUser
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

class UserAvatarUpdater(private val uploadedFileName: String, private val repository: UserRepositoryKt) : Function<KtUser, SingleSource<String>> {
    /**
     * Emits the user id ("" if null) once insertRx completes; when there is no DAO, nothing is
     * stored and "" is emitted at once.
     */
    private fun updateAvatar(user: KtUser): SingleSource<String> {
        user.avatarFileName = uploadedFileName
        val completable = repository.getDao()?.insertRx(user)
        return completable.let {
            it?.andThen(Single.just(user.id ?: ""))
        } ?: Single.just("")
    }
    override fun apply(user: KtUser): SingleSource<String> {
        return updateAvatar(user)
    }
}
