// Stand-in for Contentful's delivery client (com.contentful.java.cda) and its service: the app builds its
// own client and the library fixes the endpoint, so here the entries come from a local space export in the
// delivery API's JSON shape (items, fields, links resolved from items and includes). The export's path is
// the system property contentful.export.
package com.contentful.java.cda

import com.google.gson.JsonParser
import java.io.File

class CDAClient private constructor(private val space: String) {

    fun <T : CDAResource> fetch(type: Class<T>): FetchQuery<T> = FetchQuery(type, this)

    /** Every entry of the space export, its links resolved. */
    internal fun entries(): List<CDAEntry> {
        val path = System.getProperty("contentful.export")
            ?: throw IllegalStateException("No export of space $space: set contentful.export")
        val export = JsonParser.parseString(File(path).readText()).asJsonObject
        val entryJsons = export.getAsJsonArray("items").map { it.asJsonObject } +
            (export.getAsJsonObject("includes")?.getAsJsonArray("Entry")?.map { it.asJsonObject } ?: emptyList())
        val entries = LinkedHashMap<String, CDAEntry>()
        for (json in entryJsons) {
            val sys = json.getAsJsonObject("sys")
            val contentTypeId = sys.getAsJsonObject("contentType").getAsJsonObject("sys").get("id").asString
            entries.getOrPut(sys.get("id").asString) { CDAEntry(sys.get("id").asString, CDAContentType(contentTypeId)) }
        }
        for (json in entryJsons) {
            val entry = entries.getValue(json.getAsJsonObject("sys").get("id").asString)
            json.getAsJsonObject("fields")?.entrySet()?.forEach { (name, value) ->
                entry.fields[name] = CDAEntry.resolve(value, entries)
            }
        }
        return entries.values.toList()
    }

    class Builder {
        private var space: String? = null
        private var token: String? = null

        fun setSpace(space: String) = apply { this.space = space }

        fun setToken(token: String) = apply { this.token = token }

        /** Preview and delivery read the same export here. */
        fun preview() = this

        /**
         * The environment is ignored here, while the library's builder reads the entries of the
         * named environment.
         */
        fun setEnvironment(environment: String) = this

        fun build(): CDAClient {
            checkNotNull(token) { "A token is needed" }
            return CDAClient(checkNotNull(space) { "A space is needed" })
        }
    }

    companion object {
        fun builder() = Builder()
    }
}
