/*
 * Builds the input for a native content-editing command that inserts a reference to a source text
 * block's content into a destination text block. The constructor packs the destination block's id
 * and control state, the source id, version and optional cluster range, and the optional insertion
 * cluster into one serializable Input, exposed to the base class with its serializer and command
 * kind.
 */
package com.pspdfkit.internal.contentediting.command

import com.pspdfkit.internal.contentediting.customserializer.UUIDSerializer
import com.pspdfkit.internal.contentediting.models.ClusterRange
import com.pspdfkit.internal.contentediting.models.ContentRef
import com.pspdfkit.internal.contentediting.models.ExternalControlState
import com.pspdfkit.internal.contentediting.models.TextBlock
import com.pspdfkit.internal.jni.NativeContentEditingCommand
import com.pspdfkit.utils.Size
import java.util.UUID
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

internal class InsertContentRef(
    destTextBlock: TextBlock,
    pageSize: Size?,
    insertAtCluster: Int? = null,
    srcTextBlockId: UUID,
    srcVersion: UInt,
    srcRange: ClusterRange? = null,
) : ContentEditingCommandReturningUpdateInfo<InsertContentRef.Input>(destTextBlock, pageSize) {

    @Serializable
    class Input(
        @Serializable(UUIDSerializer::class) val textBlockId: UUID,
        val externalControlState: ExternalControlState,
        val contentRef: ContentRef,
        val cursor: Int? = null,
    )

    override val nativeCommand: NativeContentEditingCommand
        get() = NativeContentEditingCommand.INSERT_CONTENT_REF
    override val inputSerializer: KSerializer<Input> = Input.serializer()
    /**
     * Computed once at construction; when insertAtCluster or srcRange keep their null defaults,
     * cursor or the reference's range is null.
     */
    override val inputParameters = Input(
        textBlockId = destTextBlock.id,
        externalControlState = destTextBlock.externalControlState,
        contentRef = ContentRef(srcTextBlockId, srcVersion, srcRange),
        cursor = insertAtCluster,
    )
}
