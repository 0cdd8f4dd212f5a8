/*
 * Turns a JSON array of rule blocks into a list of Item values for the rules screen. Each
 * top-level object's "type" picks heading, paragraph, divider or media. Headings and paragraphs
 * flatten their nested "contents" through the recursive processText overloads into one HTML string
 * using b, i and a tags. Media blocks resolve a single image ID against the map the caller passes
 * in. An unsupported block type, tag or shape throws UnknownFormatException, which aborts the
 * whole conversion, so no partial list is returned.
 */
package com.privevan.ui.rules.domain

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.privevan.api.privevan.struct.Image
import com.privevan.ui.rules.list.Item

class RuleJsonConverterUseCase {

    /**
     * These are the only heading tags accepted; any other tag fails the heading instead of falling
     * back to a default size.
     */
    private val HEADING_SIZES = arrayOf("h1", "h2", "h3")

    companion object {
        private const val TYPE_DIVIDER = "separator"
        private const val TYPE_HEADING = "heading"
        private const val TYPE_PARAGRAPH = "paragraph"
        private const val TYPE_MEDIA = "media"
    }

    /**
     * Items keep the input order of the blocks, and an empty array gives an empty list.
     */
    fun convertJsonToHtml(jsonString: String, images: Map<Int, Image>): List<Item> {
        val jsonParent = Gson().fromJson(jsonString, JsonArray::class.java)

        val items = ArrayList<Item>()
        for (jsonObject in jsonParent) {
            // Rejecting arrays and primitives here guarantees that every block can be read by key
            // below.
            if (jsonObject !is JsonObject) {
                throw UnknownFormatException("All top elements must be JsonObject")
            }
            val type = jsonObject["type"].asString
            when (type) {
                TYPE_HEADING -> {
                    items.add(addHeading(jsonObject))
                }
                TYPE_PARAGRAPH -> {
                    items.add(addParagraph(jsonObject))
                }
                TYPE_DIVIDER -> {
                    // The divider carries no data from its block, so one shared object is reused.
                    items.add(Item.DividerItem)
                }
                TYPE_MEDIA -> {
                    items.add(addImages(jsonObject, images))
                }
                else ->
                    throw UnknownFormatException("Unknown type: $type")
            }
        }

        return items
    }

    private fun addParagraph(topElement: JsonObject): Item =
        Item.ParagraphItem(processText(topElement["contents"].asJsonArray))

    private fun addHeading(topElement: JsonObject): Item {
        val contents: JsonArray = topElement["contents"].asJsonArray

        val tag = topElement["tag"].asString
        if (tag !in HEADING_SIZES) {
            throw UnknownFormatException("Heading must have a specified size.")
        }

        return Item.HeadingItem(processText(contents), tag)
    }

    /**
     * Joins the fragments with no separator, so any spacing must come from the text itself; for
     * example, text "a" followed by strong around text "b" gives "a<b>b</b>".
     */
    fun processText(contentElements: JsonArray): String =
        contentElements.map { element ->
            element as JsonObject
            processText(element)
        }.joinToString(separator = "")

    /**
     * Formatting and link nodes render their own contents first, so nesting depth is limited only
     * by the call stack.
     */
    fun processText(contentElement: JsonObject): String {
        val type = contentElement["type"].asString
        // Node types other than text, formatting and link render as an empty string and do not
        // fail the block.
        when (type) {
            "text" -> return contentElement["content"].asString
            "formatting" -> {
                var tag = contentElement["tag"].asString
                val contents = processText(contentElement["contents"].asJsonArray)
                when (tag) {
                    "strong" -> return "<b>$contents</b>"
                    "i" -> return "<i>$contents</i>"
                    else -> throw UnknownFormatException("Unsupported type of formatted text: $tag")
                }
            }
            "link" -> {
                var href = contentElement["href"].asString

                if (href == null)
                    throw UnknownFormatException("Empty href")
                // Relative links point to the site
                if (href.startsWith("/"))
                    href = "https://games-site.example$href"

                return "<a href=\"$href\">${processText(contentElement["contents"].asJsonArray)}</a>"
            }
            else ->
                return ""
        }
    }

    /**
     * The block must have tag "img" and exactly one entry whose "id" is a key in images; for
     * example, contents [{"id":7}] yields an ImageItem for images[7].
     */
    private fun addImages(topElement: JsonObject, images: Map<Int, Image>): Item {
        val contentsArray = topElement["contents"].asJsonArray

        val tag = topElement["tag"].asString
        if (tag != "img") {
            throw UnknownFormatException("Only images are supported")
        }
        // Both an empty block and a block with several images are rejected.
        if (contentsArray.size() != 1) {
            throw UnknownFormatException("There must be only one image ID")
        }

        val imageId = (contentsArray[0] as JsonObject)["id"].asInt
        val image = images[imageId]
            ?: throw UnknownFormatException("No image found with ID: $imageId")
        return Item.ImageItem(image)
    }
}
