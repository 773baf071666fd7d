package app.printing

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.StringUtils
import java.io.File
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.db.AppDatabase

object DocFileRenamer {
    suspend fun rename(newName: String, holder: ScanViewModel, docId: Long?): Boolean {
        val extName = FileUtils.getFileExtension(holder.path)
        val newFullName = "$newName.$extName"
        // The file on disk is renamed first; the database record is updated afterwards
        val ok = FileUtils.getFileByPath(holder.path)?.let { old ->
            if (old.exists() && !StringUtils.isSpace(newFullName)) {
                if (newFullName != old.name) {
                    // An existing file with the target name makes this fail rather than overwrite
                    // it; an unchanged name succeeds without touching disk.
                    File(old.parent + File.separator + newFullName).let { nf -> !nf.exists() && old.renameTo(nf) }
                } else true
            } else false
        } ?: false
        if (!ok) return false
        val newPath = (File(holder.path).parent ?: "") + File.separator + newFullName
        // The holder follows the file on disk, with or without a record to update.
        holder.path = newPath
        holder.displayName.postValue(FileUtils.getFileNameNoExtension(newFullName))
        // A null docId or a missing record returns false, but the disk rename above is kept.
        val entity = docId?.let { AppDatabase.getInstance().docDao().findById(it) } ?: return false
        val res = AppDatabase.renameDoc(entity, newName, newPath)
        return res
    }
}
