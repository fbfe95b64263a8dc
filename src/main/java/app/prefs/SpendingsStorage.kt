/*
 * Keeps the app's spending reference data and user files in its private files directory.
 * extractSpendingsData saves an incoming zip stream to disk, unpacks it into spendings_data and
 * then deletes the zip. The accessor methods only build paths into that unpacked tree, and several
 * of them pick a language-specific JSON file. Bitmaps are saved as PNGs under local_files, and
 * PDFs are downloaded into the files root. The only state is a set of directory paths that are
 * fixed once at construction.
 */
package app.prefs

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import com.google.gson.Gson
import de.lanvivex.club.domain.mappers.PeriodMapper
import de.lanvivex.club.ui.models.Period
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.URL
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

class SpendingsStorage(
    private val context: Context,
    private val gson: Gson
) {

    companion object {
        private const val SPENDINGS_DATA_PATH = "spendings_data"
        private const val LOCAL_STORAGE_PATH = "local_files"

        private const val CATEGORIES_PATH = "categories"
        private const val SUB_CATEGORIES_PATH = "subcategories"
        private const val GAS_DATA_PATH = "gas_data"
        private const val OIL_DATA_PATH = "oil_data"
        private const val BRAND_PATH = "brand.json"
        private const val SPECIFICATIONS_PATH = "specifications.json"
        private const val TYPE_PATH = "type"
        private const val VISCOSITY_PATH = "viscosity.json"
        private const val OTHER_PATH = "other"
    }

    private val filesDirPath: String
    private val downloadsDirPath: String
    private val spendingsDataPath: String

    /**
     * The app files directory is created here if it is missing, so every later path built from
     * filesDirPath has an existing root.
     */
    init {
        if (!context.filesDir.exists()) {
            context.filesDir.mkdir()
        }

        filesDirPath = context.filesDir.absolutePath
        downloadsDirPath =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath
        // Base folder for every data file accessor below, for example <filesDir>/spendings_data.
        spendingsDataPath = "$filesDirPath${File.separator}$SPENDINGS_DATA_PATH"
    }

    /**
     * Replaces any existing file, then copies in 4096-byte chunks. Returns true only if the copy
     * and both closes succeed. The input stream is always closed, so callers must not reuse it.
     */
    private fun writeStreamToFile(file: File, stream: InputStream): Boolean {
        var outputStream: OutputStream? = null
        return try {
            if (file.exists())
                file.delete()
            val buffer = ByteArray(4096)
            var read: Int
            outputStream = file.outputStream()
            while (stream.read(buffer).also { read = it } != -1) {
                outputStream.write(buffer, 0, read)
            }
            outputStream.flush()
            true
        } catch (e: IOException) {
            false
        } finally {
            try {
                stream.close()
                outputStream?.close()
            } catch (e: IOException) {
                // A failed close counts as a failed write
                return false
            }
        }
    }

    /**
     * When path is null, entries are unpacked into filesDirPath. The ZipFile is opened outside the
     * try, so an archive that cannot be opened throws instead of returning false.
     */
    private fun unzipArchive(archive: String, path: String?): Boolean {
        val zis = ZipFile(archive)
        return try {
            val baseDir = File(path ?: filesDirPath).canonicalPath
            val list = zis.entries()
            while (list.hasMoreElements()) {
                val entry: ZipEntry = list.nextElement()
                val dir = File(path ?: filesDirPath, entry.name)
                val targetPath = dir.canonicalPath

                // Only extract entries that stay inside the target directory
                if (targetPath == baseDir || targetPath.startsWith(baseDir + File.separator)) {
                    // File entries create their own parent folders here, which is why directory
                    // entries can simply be skipped.
                    dir.parentFile?.mkdirs()
                    if (entry.isDirectory) continue

                    BufferedInputStream(zis.getInputStream(entry)).use { `is` ->

                        val buffer = ByteArray(4096)
                        // The first chunk is read before the output file is opened. The loop then
                        // writes each chunk until read returns -1.
                        var count = `is`.read(buffer)

                        val fos = FileOutputStream(dir)
                        BufferedOutputStream(fos, 4096).use { bos ->

                            while (count != -1) {
                                bos.write(buffer, 0, count)
                                count = `is`.read(buffer)
                            }
                        }
                    }
                } else {
                    throw IOException()
                }
            }
            true
        } catch (e: IOException) {
            false
        } finally {
            try {
                zis.close()
            } catch (e: IOException) {
                return false
            }
        }
    }

    fun scheduleDeletion(path: String) {
        // Any exception thrown while registering deletion at VM exit is swallowed.
        runCatching {
            File(path).deleteOnExit()
        }
    }

    fun loadPeriods(): List<Period> {
        return PeriodMapper.parsePeriods(context.assets.open("periods.json"))
    }

    /**
     * The language code is lowercased, so "DE" maps to spendings_data/categories/de.json. The file
     * only exists after extractSpendingsData has succeeded.
     */
    fun categoriesFile(lang: String): File {
        return File("$spendingsDataPath${File.separator}$CATEGORIES_PATH${File.separator}${lang.lowercase()}.json")
    }

    fun subcategoriesFile(lang: String): File {
        return File("$spendingsDataPath${File.separator}$SUB_CATEGORIES_PATH${File.separator}${lang.lowercase()}.json")
    }

    fun gasDataFile(lang: String): File {
        return File("$spendingsDataPath${File.separator}$GAS_DATA_PATH${File.separator}${lang.lowercase()}.json")
    }

    /**
     * Brand, specifications and viscosity files have no language variant. Only the oil type file
     * is per language.
     */
    fun brandFile(): File {
        return File("$spendingsDataPath${File.separator}$OIL_DATA_PATH${File.separator}$BRAND_PATH")
    }

    fun specificationsFile(): File {
        return File("$spendingsDataPath${File.separator}$OIL_DATA_PATH${File.separator}$SPECIFICATIONS_PATH")
    }

    fun oilTypeFile(lang: String): File {
        return File("$spendingsDataPath${File.separator}$OIL_DATA_PATH${File.separator}$TYPE_PATH${File.separator}${lang.lowercase()}.json")
    }

    fun viscosityFile(): File {
        return File("$spendingsDataPath${File.separator}$OIL_DATA_PATH${File.separator}$VISCOSITY_PATH")
    }

    fun otherFile(lang: String): File {
        return File("$spendingsDataPath${File.separator}$OTHER_PATH${File.separator}${lang.lowercase()}.json")
    }

    /**
     * Creates spendings_data if needed so the temporary zip can be written inside it.
     */
    fun extractSpendingsData(inputStream: InputStream): Boolean {
        if (!File("$filesDirPath${File.separator}$SPENDINGS_DATA_PATH").exists()) {
            File("$filesDirPath${File.separator}$SPENDINGS_DATA_PATH").mkdirs()
        }

        val spendingsZip =
            File("$filesDirPath${File.separator}$SPENDINGS_DATA_PATH${File.separator}spendings_data.zip")

        // The steps run in short-circuit order: write, unzip, delete. A failed write skips the
        // unzip, and a failed unzip leaves spendings_data.zip in place and returns false.
        return if (writeStreamToFile(spendingsZip, inputStream) &&
            unzipArchive(spendingsZip.absolutePath, "$filesDirPath${File.separator}$SPENDINGS_DATA_PATH") &&
            spendingsZip.delete()) true
        else false
    }

    /**
     * Writes the bitmap as a PNG to local_files/<name>, overwriting any file with the same name.
     * Returns its absolute path, or null on IOException. The quality value 100 is ignored for PNG.
     */
    fun saveBitmap(bmp: Bitmap, name: String): String? {
        return try {
            val path = "$filesDirPath${File.separator}$LOCAL_STORAGE_PATH"
            val dir = File(path)
            val file = File("$filesDirPath${File.separator}$LOCAL_STORAGE_PATH${File.separator}$name")
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val fOut: OutputStream = FileOutputStream(file)
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fOut)
            fOut.close()
            file.absolutePath
        } catch (e: IOException) {
            null
        }
    }

    /**
     * Saves to <filesDir>/<name>.pdf. Any exception while opening the connection or copying falls
     * back to false, so the caller gets null. On success the returned file is the one just
     * written.
     */
    fun downloadPdf(url: String, name: String): File? {
        val localFile = File("$filesDirPath${File.separator}$name.pdf")
        return if (runCatching {
                val inputStream = URL(url).openConnection().getInputStream()
                writeStreamToFile(localFile, inputStream)
            }.getOrDefault(false)) localFile
        else null
    }
}
