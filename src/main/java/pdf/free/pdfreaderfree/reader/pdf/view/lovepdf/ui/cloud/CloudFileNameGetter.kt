/*
 * Maps a cloud file entity to its file name, and can be passed wherever a (CloudFileEntity) ->
 * String function is expected.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.cloud

import cloudfile.CloudFileEntity

/**
 * To get cloud file name.
 */
object CloudFileNameGetter : (CloudFileEntity) -> String {

    override fun invoke(entity: CloudFileEntity): String {
        return entity.fileName
    }
}
