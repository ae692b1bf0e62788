// Stand-in for Contentful's delivery client (com.contentful.java.cda) and its service: the app builds its
// own client and the library fixes the endpoint, so here the entries come from a local space export in the
// delivery API's JSON shape (items, fields, links resolved from items and includes). The export's path is
// the system property contentful.export.
package com.contentful.java.cda

import com.google.gson.JsonElement

abstract class CDAResource(private val id: String) {
    fun id(): String = id
}

class CDAContentType(id: String) : CDAResource(id)

class CDAArray(private val items: List<CDAResource>) {
    fun items(): List<CDAResource> = items
}

class CDAEntry internal constructor(id: String, private val contentType: CDAContentType) : CDAResource(id) {
    internal val fields = LinkedHashMap<String, Any?>()

    fun rawFields(): Map<String, Any?> = fields

    fun getField(key: String): Any? = fields[key]

    fun contentType(): CDAContentType = contentType

    companion object {
        /** A field's JSON as the app reads it: lists as ArrayList, numbers as Double, an entry link as its entry; an unresolved link is dropped. */
        internal fun resolve(json: JsonElement, entries: Map<String, CDAEntry>): Any? = when {
            json.isJsonNull -> null
            json.isJsonArray -> json.asJsonArray.mapNotNullTo(ArrayList()) { resolve(it, entries) }
            json.isJsonObject -> {
                val sys = json.asJsonObject.getAsJsonObject("sys")
                if (sys?.get("type")?.asString == "Link") entries[sys.get("id").asString]
                else json.asJsonObject.entrySet().associateTo(LinkedHashMap()) { (k, v) -> k to resolve(v, entries) }
            }
            json.asJsonPrimitive.isNumber -> json.asDouble
            json.asJsonPrimitive.isBoolean -> json.asBoolean
            else -> json.asString
        }
    }
}
