/*
 * Exports four tables of the TV database to separate text files under the app's files/db_logs
 * directory, one line per record with fields joined by the "{*}" marker. setData runs on the IO
 * dispatcher: it first creates all four empty files through createLogFile, then opens a
 * BufferedWriter for each file it got and passes it to the matching write helper. Each helper
 * writes a header line, loads every row of its table through the TVDataBase singleton bound to the
 * application context, and writes one formatted line per row. The Activity supplies only the files
 * directory. The caller gets the four files in a fixed order, with null for any file that could
 * not be created.
 */
package com.welderia.smartcenter.utilities.db_to_excel

import android.app.Activity

import com.welderia.smartcenter.TheApp
import com.welderia.smartcenter.data.database.TVDataBase

import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The class has no instance members, so callers reach everything through the companion object.
 */
class DbToExcel {
    companion object {

        /**
         * The four table names are the base names of the export files, so tvTableName produces
         * "DBTV.csv" in db_logs.
         */
        val tvTableName = "DBTV"
        val channelTableName = "DBCH"
        val tvChannelTableName = "CHFROMTV"
        val programTableName = "DBProgram"
        /**
         * The marker goes between every pair of header names and every pair of field values.
         * Values are written as they come, with no quoting or escaping, so a reader has to split
         * each line on this exact three-character string.
         */
        private val separator = "{*}"

        // Creates an empty file in files/db_logs, replacing an existing one; null if it can't be created
        private fun createLogFile(activity: Activity, fileName: String): File? {
            // Only the files directory is taken from the Activity; the database reads in the write
            // helpers use the application context instead.
            val path: File = activity.filesDir
            val dir = File(path, "db_logs")
            // mkdir creates just this one level under filesDir, and its result is ignored. If the
            // directory still does not exist, the FileOutputStream below throws, and the catch
            // returns null.
            if (!dir.exists()) dir.mkdir()
            val file = File(dir, fileName)
            // Deleting first means the later FileWriter always starts from a freshly created
            // zero-length file, not an earlier export.
            if (file.exists()) {
                file.delete()
            }
            // Opening a FileOutputStream is what creates the empty file on disk. Flushing and
            // closing straight away releases the handle so setData can reopen the file with a
            // FileWriter.
            return try {
                val out = FileOutputStream(file)
                out.flush()
                out.close()
                // This return exits the function from inside the try expression, so only the catch
                // branch reaches the null value.
                return file
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                null
            }
        }

        private fun writeTvs(bw: BufferedWriter) {
            // There are 23 column names here, and their order must match the argument order of the
            // String.format call below. For example, psid comes before special_portal_apps in both
            // places, even though the locals are read in a different order.
            val firstLine =
                "mac_address" + separator + "activeMAC" + separator + "display_name" + separator + "version" + separator + "ver_pin" + separator + "customer_name" + separator + "ip_address" + separator + "threed_active" + separator + "software_version_code" + separator + "browser_type" + separator + "apps_url" + separator + "dial_version" + separator + "alexa_enabled" + separator + "model_name" + separator + "qui" + separator + "status_port" + separator + "port" + separator + "portal_url" + separator + "psid" + separator + "special_portal_apps" + separator + "amazon_user_id" + separator + "amazon_registered" + separator + "channel_list"
            // The header has no line break after it. Each data row calls newLine before writing
            // its text, so the file ends without a trailing newline, and a table with no rows
            // leaves just the header.
            bw.write(firstLine)
            // This reads every TV row into memory before writing starts. An exception from this
            // query is not caught here, so it propagates out through setData.
            val data = TVDataBase.getInstance(TheApp.applicationContext()).tvDao().getAll()
            val listIterator = data.listIterator()
            while (listIterator.hasNext()) {
                val element = listIterator.next()
                val mac_address = element.mac_address
                val activeMAC = element.activeMAC
                val display_name = element.display_name
                val version = element.version
                val ver_pin = element.ver_pin
                val customer_name = element.customer_name
                val ip_address = element.ip_address
                val threed_active = element.threed_active
                val software_version_code = element.software_version_code
                val browser_type = element.browser_type
                val apps_url = element.apps_url
                val dial_version = element.dial_version
                val alexa_enabled = element.alexa_enabled
                val model_name = element.model_name
                val qui = element.qui
                val status_port = element.status_port
                val port = element.port
                val portal_url = element.portal_url
                val channel_list = element.channel_list
                val special_portal_apps = element.special_portal_apps
                val amazon_user_id = element.amazon_user_id
                val amazon_registered = element.amazon_registered
                val psid = element.psid
                // Each %s prints its argument's toString, and a null field prints as the text
                // "null". A row whose mac_address is "aa" and whose display_name is null therefore
                // starts "aa{*}" followed by activeMAC and then "{*}null".
                val text =
                    String.format(
                        "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s",
                        mac_address,
                        activeMAC,
                        display_name,
                        version,
                        ver_pin,
                        customer_name,
                        ip_address,
                        threed_active,
                        software_version_code,
                        browser_type,
                        apps_url,
                        dial_version,
                        alexa_enabled,
                        model_name,
                        qui,
                        status_port,
                        port,
                        portal_url,
                        psid,
                        special_portal_apps,
                        amazon_user_id,
                        amazon_registered,
                        channel_list
                    )
                // The try covers only the row's own newLine and write. A failing row prints its
                // message and the loop moves on to the next element, while a failure writing the
                // header line propagates to the caller.
                try {
                    bw.newLine()
                    bw.write(text)
                } catch (e: java.lang.Exception) {
                    System.out.print(e.message)
                }

            }
        }

        /**
         * This writes 29 program columns using the same header-then-rows pattern as writeTvs, so
         * the header and the format arguments must stay in the same order.
         */
        private fun writePrograms(bw: BufferedWriter) {
            val firstLine =
                "gn_id" + separator + "TITLE" + separator + "TITLE_SUB" + separator + "LISTING" + separator + "DATE_PRODUCTIONEND" + separator + "EPISODE_NUM" + separator + "SEASON_NUM" + separator + "EPGPRODUCTION_TYPE" + separator + "EPGPRODUCTION_TYPE_ID" + separator + "IPGCATEGORY_L1" + separator + "IPGCATEGORY_L1_ID" + separator + "IPGCATEGORY_L2" + separator + "IPGCATEGORY_L2_ID" + separator + "RANK" + separator + "GROUPREF" + separator + "URL_IMAGE" + separator + "URL_IPGCATEGORY_IMAGE" + separator + "TVCHANNEL_GN_ID" + separator + "RATING_SYSTEM" + separator + "RATING_CODE" + separator + "EPGAUDIO_TYPE_ID" + separator + "WITDH" + separator + "HEIGHT" + separator + "startMsUTC" + separator + "startUTC" + separator + "endUTC" + separator + "endMsUTC" + separator + "ch_icon" + separator + "channelName"
            bw.write(firstLine)
            // If programDao() returns null, the function returns right after the header, and the
            // program file contains only that single line.
            val data = TVDataBase.getInstance(TheApp.applicationContext()).programDao()?.getAllList() ?: return
            val listIterator = data.listIterator()
            while (listIterator.hasNext()) {
                val element = listIterator.next()
                val gn_id = element.gn_id
                val title = element.TITLE
                val title_sub = element.TITLE_SUB
                val listing = element.LISTING
                val date_productionend = element.DATE_PRODUCTIONEND
                val episode_num = element.EPISODE_NUM
                val season_num = element.SEASON_NUM
                val epgproduction_type = element.EPGPRODUCTION_TYPE
                val epgproduction_type_id = element.EPGPRODUCTION_TYPE_ID
                val ipgcategory_l1 = element.IPGCATEGORY_L1
                val ipgcategory_l1_id = element.IPGCATEGORY_L1_ID
                val ipgcategory_l2 = element.IPGCATEGORY_L2
                val ipgcategory_l2_id = element.IPGCATEGORY_L2_ID
                val rank = element.RANK
                val groupref = element.GROUPREF
                val url_image = element.URL_IMAGE
                val url_ipgcategory_image = element.URL_IPGCATEGORY_IMAGE
                val tvchannel_gn_id = element.TVCHANNEL_GN_ID
                val rating_system = element.RATING_SYSTEM
                val rating_code = element.RATING_CODE
                val epgaudio_type_id = element.EPGAUDIO_TYPE_ID
                val witdh = element.WITDH
                val heigth = element.HEIGHT
                val startMsUTC = element.startMsUTC
                val startUTC = element.startUTC
                val endUTC = element.endUTC
                val endMsUTC = element.endMsUTC
                val ch_icon = element.ch_icon
                val channelName = element.channelName
                // The format string has 29 %s placeholders, one per header column. Adding a column
                // means adding a header name, a placeholder and an argument at the same position.
                val text =
                    String.format(
                        "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s",
                        gn_id,
                        title,
                        title_sub,
                        listing,
                        date_productionend,
                        episode_num,
                        season_num,
                        epgproduction_type,
                        epgproduction_type_id,
                        ipgcategory_l1,
                        ipgcategory_l1_id,
                        ipgcategory_l2,
                        ipgcategory_l2_id,
                        rank,
                        groupref,
                        url_image,
                        url_ipgcategory_image,
                        tvchannel_gn_id,
                        rating_system,
                        rating_code,
                        epgaudio_type_id,
                        witdh,
                        heigth,
                        startMsUTC,
                        startUTC,
                        endUTC,
                        endMsUTC,
                        ch_icon,
                        channelName
                    )
                // Row write failures are printed and skipped here, just as in the other helpers,
                // so one bad row does not stop the rest of the program export.
                try {
                    bw.newLine()
                    bw.write(text)
                } catch (e: java.lang.Exception) {
                    System.out.print(e.message)
                }

            }
        }

        /**
         * This writes 14 channel columns. It includes v_id, which the TV-channel export below does
         * not have.
         */
        private fun writeChannels(bw: BufferedWriter) {
            val firstLine =
                "mac_address" + separator + "gn_id" + separator + "v_id" + separator + "serviceRSN" + separator + "logo" + separator + "name" + separator + "serviceHandle" + separator + "onID" + separator + "tsID" + separator + "sID" + separator + "type" + separator + "networkName" + separator + "width" + separator + "height"
            bw.write(firstLine)
            // A null chDao() leaves the channel file with only its header line.
            val data = TVDataBase.getInstance(TheApp.applicationContext()).chDao()?.getAllList() ?: return
            val listIterator = data.listIterator()
            while (listIterator.hasNext()) {
                val element = listIterator.next()
                val mac_address = element.mac_address
                val gn_id = element.gn_id
                val v_id = element.v_id
                val serviceRSN = element.serviceRSN
                val logo = element.logo
                val name = element.name
                val serviceHandle = element.serviceHandle
                val onID = element.onID
                val tsID = element.tsID
                val sID = element.sID
                val type = element.type
                val networkName = element.networkName
                val width = element.width
                val height = element.height
                // There are 14 placeholders and 14 arguments, in the same order as the header
                // built above.
                val text =
                    String.format(
                        "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s",
                        mac_address,
                        gn_id,
                        v_id,
                        serviceRSN,
                        logo,
                        name,
                        serviceHandle,
                        onID,
                        tsID,
                        sID,
                        type,
                        networkName,
                        width,
                        height
                    )
                try {
                    bw.newLine()
                    bw.write(text)
                } catch (e: java.lang.Exception) {
                    System.out.print(e.message)
                }

            }
        }

        /**
         * This writes 13 columns: the channel layout without v_id, taken from the TV-channel table
         * instead of the channel table.
         */
        private fun writeTvChannels(bw: BufferedWriter) {
            val firstLine =
                "mac_address" + separator + "gn_id" + separator + "serviceRSN" + separator + "logo" + separator + "name" + separator + "serviceHandle" + separator + "onID" + separator + "tsID" + separator + "sID" + separator + "type" + separator + "networkName" + separator + "width" + separator + "height"
            bw.write(firstLine)
            // A null tvChannelDao() makes the function return after the header, so the file still
            // exists but has no data rows.
            val data = TVDataBase.getInstance(TheApp.applicationContext()).tvChannelDao()?.getAllList() ?: return
            val listIterator = data.listIterator()
            while (listIterator.hasNext()) {
                val element = listIterator.next()
                val mac_address = element.mac_address
                val gn_id = element.gn_id
                val serviceRSN = element.serviceRSN
                val logo = element.logo
                val name = element.name
                val serviceHandle = element.serviceHandle
                val onID = element.onID
                val tsID = element.tsID
                val sID = element.sID
                val type = element.type
                val networkName = element.networkName
                val width = element.width
                val height = element.height
                // There are 13 placeholders here, matching the 13 header names and the 13
                // arguments below one for one.
                val text =
                    String.format(
                        "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s" + separator + "%s",
                        mac_address,
                        gn_id,
                        serviceRSN,
                        logo,
                        name,
                        serviceHandle,
                        onID,
                        tsID,
                        sID,
                        type,
                        networkName,
                        width,
                        height
                    )
                try {
                    bw.newLine()
                    bw.write(text)
                } catch (e: java.lang.Exception) {
                    System.out.print(e.message)
                }

            }
        }

        /**
         * The function suspends until all four exports are finished and then returns a list that
         * is never null itself, though individual entries can be. If a helper throws, the writer
         * opened for it is not closed, and the exception reaches the caller.
         */
        suspend fun setData(activity: Activity): ArrayList<File?>? {
            // The database queries and file writes block, so the whole export runs on the IO
            // dispatcher rather than the caller's thread.
            return withContext(Dispatchers.IO) {
                // All four files are created before any of them is written. As a result, a file
                // that could not be created only skips its own table, and the remaining tables are
                // still exported.
                val tvLog = createLogFile(activity, "$tvTableName.csv")
                val channelLog = createLogFile(activity, "$channelTableName.csv")
                val tvChannelLog = createLogFile(activity, "$tvChannelTableName.csv")
                val programLog = createLogFile(activity, "$programTableName.csv")
                if (tvLog != null) {
                    // FileWriter opens the file for overwriting in the platform default charset.
                    // The close after the helper is what flushes the buffered text to disk;
                    // without it, the buffered lines could be lost.
                    val bw = BufferedWriter(FileWriter(tvLog))
                    writeTvs(bw)
                    bw.close()
                }
                if (channelLog != null) {
                    val bw = BufferedWriter(FileWriter(channelLog))
                    writeChannels(bw)
                    bw.close()
                }
                if (tvChannelLog != null) {
                    val bw = BufferedWriter(FileWriter(tvChannelLog))
                    writeTvChannels(bw)
                    bw.close()
                }
                if (programLog != null) {
                    val bw = BufferedWriter(FileWriter(programLog))
                    writePrograms(bw)
                    bw.close()
                }
                // The list order is fixed as TV, channel, TV-channel, program. If the channel file
                // could not be created, the result is DBTV.csv, null, CHFROMTV.csv, DBProgram.csv.
                arrayListOf<File?>(tvLog, channelLog, tvChannelLog, programLog)
            }
        }
    }
}
