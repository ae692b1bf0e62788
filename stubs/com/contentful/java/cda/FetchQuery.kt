// Stand-in for Contentful's delivery client (com.contentful.java.cda) and its service: the app builds its
// own client and the library fixes the endpoint, so here the entries come from a local space export in the
// delivery API's JSON shape (items, fields, links resolved from items and includes). The export's path is
// the system property contentful.export.
package com.contentful.java.cda

class FetchQuery<T : CDAResource> internal constructor(private val type: Class<T>, private val client: CDAClient) {
    private var contentType: String? = null

    fun withContentType(contentType: String) = apply { this.contentType = contentType }

    /** The space's entries of the content type asked for. */
    fun all(): CDAArray = CDAArray(
        client.entries().filter { contentType == null || it.contentType().id() == contentType }
            .filter { type.isInstance(it) }
    )
}
