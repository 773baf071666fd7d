package cloudfile

import java.io.Serializable

/** A file in the user's cloud space, as the backend lists it. */
class CloudFileEntity(
    val fileId: String,
    val fileName: String,
    val size: Long,
    val shareCode: String,
) : Serializable
