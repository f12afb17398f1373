/*
 * Turns a URL or an HTML response into word data: an ordered list of lowercased words of at least
 * two characters, a count for each word, and lowercased "stripped" text with single spaces between
 * tokens. parseUrl splits on every non-word character. parseResponse feeds each character through
 * a state machine held in ParseCharParams. That machine sends visible text and alt, title and
 * content values to one ParseDataInternal, and href, src and srcSet values to a second one. Both
 * paths end with saveWord then saveStripped, which flush the last word before toParseData copies
 * the collected state out.
 */
package com.drararo.firewall.cf

class CfContentParser {
    /**
     * parseData holds page text and descriptive attribute values, and parseDataEmbeddedUrls holds
     * the words of URL attribute values.
     */
    data class ParseResponseResult(val parseData: ParseData, val parseDataEmbeddedUrls: ParseData)
    /**
     * wordDict maps each kept word to its number of occurrences, and wordList keeps every
     * occurrence in reading order, so duplicates appear there repeatedly.
     */
    data class ParseData(
        val wordDict: Map<String, Int>,
        val wordList: List<String>,
        var stripped: String
    ) {
        /**
         * Built on first access only, by joining wordList with single spaces.
         */
        val words: String by lazy { wordList.joinToString(" ") }
    }

    /**
     * Mutable accumulator shared by both parsers, where wordBuilder collects the current word and
     * strippedBuilder the whole stripped text; dotFound records a pending single dot that may
     * still join two words.
     */
    private data class ParseDataInternal(
        val wordDict: MutableMap<String, Int> = mutableMapOf(),
        val wordList: MutableList<String> = mutableListOf(),
        var stripped: String? = null,
        val wordBuilder: StringBuilder = StringBuilder(),
        val strippedBuilder: StringBuilder = StringBuilder(),
        var dotFound: Boolean = false
    ) {
        /**
         * Words of one character are dropped from wordList and wordDict but stay in
         * strippedBuilder, so "a-b" leaves no words but still contributes "a b" to stripped; the
         * builder is cleared in every case.
         */
        fun saveWord() {
            if (wordBuilder.length > 1) {
                val word = wordBuilder.toString().lowercase()
                wordList.add(word)
                wordDict[word] = (wordDict[word] ?: 0) + 1
            }
            wordBuilder.clear()
        }

        /**
         * Ends any word before an element or value boundary. It resets dotFound so a dot before a
         * tag cannot join words across it.
         */
        fun onNewElement() {
            // The guard keeps separators to a single space even when several boundaries follow
            // each other.
            if (strippedBuilder.isNotEmpty() && strippedBuilder.last() != ' ') {
                strippedBuilder.append(' ')
            }
            saveWord()
            dotFound = false
        }

        fun saveStripped() {
            // Because separators are never doubled, at most one trailing space can exist, and
            // removing one is enough.
            if (strippedBuilder.isNotEmpty() && strippedBuilder.last() == ' ') {
                strippedBuilder.deleteCharAt(strippedBuilder.length - 1)
            }
            stripped = strippedBuilder.toString().lowercase()
        }

        /**
         * Snapshots the collections; stripped is empty if saveStripped was never called.
         */
        fun toParseData() = ParseData(wordDict.toMap(), wordList.toList(), stripped ?: "")
    }

    companion object {
        private const val IMAGE_EMBEDDED_DATA_KEYWORD = "data:"
    }

    fun parseUrl(url: String): ParseData {
        val parseDataInternal = ParseDataInternal()
        url.forEach { char ->
            if (isWordChar(char)) {
                parseDataInternal.wordBuilder.append(char)
                parseDataInternal.strippedBuilder.append(char)
            } else {
                if (parseDataInternal.strippedBuilder.isNotEmpty() && parseDataInternal.strippedBuilder.last() != ' ') {
                    parseDataInternal.strippedBuilder.append(' ')
                }
                parseDataInternal.saveWord()
            }
        }
        // The last word has no terminator, so it must be flushed explicitly before the stripped
        // text is taken.
        parseDataInternal.saveWord()
        parseDataInternal.saveStripped()

        return parseDataInternal.toParseData()
    }

    fun parseResponse(
        response: String,
        parseScripts: Boolean,
        parseStyles: Boolean
    ): ParseResponseResult {
        // All parser state lives in this object, so each call starts fresh and independent.
        val params = ParseCharParams(parseScripts, parseStyles)
        response.forEach { parseChar(it, params) }
        params.parseDataInternal.saveWord()
        params.parseDataInternal.saveStripped()
        params.parseDataEmbeddedUrlsInternal.saveWord()
        params.parseDataEmbeddedUrlsInternal.saveStripped()

        return ParseResponseResult(params.parseDataInternal.toParseData(), params.parseDataEmbeddedUrlsInternal.toParseData())
    }

    /**
     * buffer is reused for tag names, the closing-tag scan and the "data:" prefix check, and it is
     * cleared at each transition. tagParamName holds the last name read, whether an element or an
     * attribute name, and rootParam is true only while reading the first name after '<'.
     */
    private data class ParseCharParams(
        val parseScripts: Boolean,
        val parseStyles: Boolean,
        val buffer: StringBuilder = StringBuilder(),
        var tagParamName: String = "",
        var rootParam: Boolean = true,
        var urlParam: Boolean = false,
        var state: ParsingResponseState = ParsingResponseState.DEFAULT,
        val parseDataInternal: ParseDataInternal = ParseDataInternal(),
        val parseDataEmbeddedUrlsInternal: ParseDataInternal = ParseDataInternal()
    )

    private fun parseChar(c: Char, p: ParseCharParams) {
        // implementation of state machine
        when (p.state) {
            ParsingResponseState.DEFAULT -> {
                // Every tag start ends the current word in both outputs, so text on either side of
                // a tag never merges.
                if (c == '<') {
                    p.state = ParsingResponseState.ELEMENT
                    p.parseDataInternal.onNewElement()
                    p.parseDataEmbeddedUrlsInternal.onNewElement()
                } else {
                    parsePlainChar(c, p.parseDataInternal)
                }
            }

            ParsingResponseState.ELEMENT -> {
                // Marks the next name as the element name, so only that name, not an attribute,
                // can trigger script or style skipping.
                p.rootParam = true
                p.state = when (c) {
                    '/', '!' -> {
                        // closing tag, comment or declaration
                        ParsingResponseState.WAITING_FOR_ELEMENT_CLOSING_CHAR
                    }

                    else -> {
                        p.tagParamName = ""
                        // The first character after '<' is stored even if it is not a name
                        // character.
                        p.buffer.append(c)
                        ParsingResponseState.TAG_PARAMETER_NAME
                    }
                }
            }

            ParsingResponseState.WAITING_FOR_ELEMENT_CLOSING_CHAR -> {
                if (c == '>') {
                    p.state = ParsingResponseState.DEFAULT
                }
            }

            ParsingResponseState.TAG_PARAMETER_NAME -> {
                // Skips whitespace between '<' and the name and between attributes.
                if (c.isWhitespace() && p.buffer.isEmpty()) return
                if (c.isLetterOrDigit() || c == '-') {
                    p.buffer.append(c)
                } else {
                    p.tagParamName = p.buffer.toString()
                    p.buffer.clear()

                    p.state = when {
                        // An empty name arises from characters such as the '/' in "<br/>", and the
                        // rest of the tag is then skipped up to '>'.
                        p.tagParamName.isEmpty() -> {
                            ParsingResponseState.WAITING_FOR_ELEMENT_CLOSING_CHAR
                        }
                        p.rootParam && (!p.parseScripts && p.tagParamName.equals("script", true) ||
                        !p.parseStyles && p.tagParamName.equals("style", true)) -> {
                            ParsingResponseState.WAITING_FOR_ELEMENT_CLOSING_TAG
                        }
                        else -> {
                            ParsingResponseState.TAG_PARAMETER
                        }
                    }
                    p.rootParam = false
                    // The terminating character ('>', '=', whitespace or '"') is replayed in the
                    // new state. In skip mode it belongs to the opening tag, so it is kept out of
                    // the closing-tag scan.
                    if (p.state != ParsingResponseState.WAITING_FOR_ELEMENT_CLOSING_TAG) parseChar(c, p)
                }
            }

            ParsingResponseState.WAITING_FOR_ELEMENT_CLOSING_TAG -> {
                // Only reachable after a non-empty element name was read, so this guards the state
                // machine's own invariant.
                if (p.tagParamName.isEmpty()) throw IllegalStateException("element name should not be empty here")
                // skip everything until the matching closing tag has been read
                p.buffer.append(c)
                // The buffer keeps the whole skipped body and is checked at each '>', ignoring
                // case. For "<script>x</script>" it matches when buffer is "x</script>".
                if (c == '>' && p.buffer.toString().contains(("</" + p.tagParamName) + ">", true)) {
                    p.buffer.clear()
                    p.state = ParsingResponseState.DEFAULT
                }
            }

            ParsingResponseState.TAG_PARAMETER -> {
                // Only double quotes start a value, and the most recent attribute name decides
                // where the value goes.
                if (c == '"') {
                    p.urlParam = p.tagParamName.equals("href", ignoreCase = true)
                            || p.tagParamName.equals("src", ignoreCase = true)
                            || p.tagParamName.equals("srcSet", ignoreCase = true)
                    p.state = if (p.urlParam) {
                        ParsingResponseState.CHECKING_IF_TAG_PARAMETER_URL_VALUE_IS_EMBEDDED_DATA
                    } else if (p.tagParamName.equals("alt", ignoreCase = true) ||
                        p.tagParamName.equals("title", ignoreCase = true) ||
                        p.tagParamName.equals("content", ignoreCase = true)
                    ) {
                        ParsingResponseState.TAG_PARAMETER_VALUE
                    } else {
                        ParsingResponseState.IGNORING_TAG_PARAMETER_VALUE
                    }
                } else if (c == '>') {
                    p.state = ParsingResponseState.DEFAULT
                } else if (!c.isWhitespace() && c != '=') {
                    // Any other visible character starts the next attribute name and is replayed
                    // there.
                    p.state = ParsingResponseState.TAG_PARAMETER_NAME
                    parseChar(c, p)
                } // else ignore whitespace and '='
            }

            ParsingResponseState.CHECKING_IF_TAG_PARAMETER_URL_VALUE_IS_EMBEDDED_DATA -> {
                // A value that closed while still matching a prefix of "data:", such as "dat", is
                // flushed as ordinary URL text.
                if (c == '"') {
                    p.buffer.forEach { parsePlainChar(it, p.parseDataEmbeddedUrlsInternal) } // append already collected chars of the tag parameter value to the embedded URLs
                    p.buffer.clear()
                    p.parseDataEmbeddedUrlsInternal.dotFound = false
                    p.state = ParsingResponseState.TAG_PARAMETER
                } else {
                    p.buffer.append(c)
                    val parIndex = p.buffer.length - 1
                    // The buffer never exceeds the keyword length, so the index stays in range.
                    // For "http" the 'h' differs from 'd' at index 0, and "h" is flushed before
                    // normal value parsing continues.
                    if (p.buffer[parIndex] != IMAGE_EMBEDDED_DATA_KEYWORD[parIndex]) {
                        p.buffer.forEach { parsePlainChar(it, p.parseDataEmbeddedUrlsInternal) } // append already collected chars of the tag parameter value to the embedded URLs
                        p.buffer.clear()
                        p.state = ParsingResponseState.TAG_PARAMETER_VALUE
                    } else if (parIndex == IMAGE_EMBEDDED_DATA_KEYWORD.length - 1) {
                        p.buffer.clear()
                        // found "data:" prefix
                        p.state = ParsingResponseState.IGNORING_TAG_PARAMETER_VALUE
                    }
                }
            }

            ParsingResponseState.TAG_PARAMETER_VALUE -> {
                // urlParam was fixed when the opening quote was read, so a single value never
                // changes target.
                val target = if (p.urlParam) p.parseDataEmbeddedUrlsInternal else p.parseDataInternal
                if (c == '"') {
                    // The closing quote ends the word, so adjacent values stay separate.
                    target.onNewElement()
                    p.state = ParsingResponseState.TAG_PARAMETER
                } else {
                    parsePlainChar(c, target)
                }
            }

            ParsingResponseState.IGNORING_TAG_PARAMETER_VALUE -> {
                if (c == '"') {
                    p.state = ParsingResponseState.TAG_PARAMETER
                }
            }
        }
    }

    private fun parsePlainChar(c: Char, parse: ParseDataInternal) {
        val isWordChar = isWordChar(c)
        if (isWordChar) {
            // A pending dot is written only when another word character follows, so "example.com"
            // stays one word while "end." drops its trailing dot.
            if (parse.dotFound) {
                parse.wordBuilder.append('.')
                parse.strippedBuilder.append('.')
                parse.dotFound = false
            }
            parse.wordBuilder.append(c)
            parse.strippedBuilder.append(c)
        } else {
            // A first dot is held back instead of ending the word; a second dot or any other
            // separator ends it.
            if (c != '.' || parse.dotFound) {
                // a single dot may join two words, anything else ends the current word
                if (parse.strippedBuilder.isNotEmpty() && parse.strippedBuilder.last() != ' ') {
                    parse.strippedBuilder.append(' ')
                }
                parse.saveWord()
            }
            if (c == '.') parse.dotFound = true else parse.dotFound = false
        }
    }

    // ASCII letters and digits, the apostrophe, some Windows-1252 letters and Latin-1 letters and above
    private fun isWordChar(c: Char) = when (c) {
        in '0'..'9' -> true
        in 'A'..'Z' -> true
        in 'a'..'z' -> true
        '\u0083', '\u008A', '\u008C', '\u008E', '\u009A', '\u009E', '\u009F' -> true
        '\u00D7', '\u00F7' -> false
        '\'' -> true
        else -> c >= '\u00C0'
    }

    /**
     * DEFAULT reads page text, and ELEMENT follows '<'. The two WAITING states skip to '>' or to a
     * matching closing tag. TAG_PARAMETER sits between attributes, and the last three states
     * handle quoted values.
     */
    private enum class ParsingResponseState {
        DEFAULT,
        ELEMENT,
        WAITING_FOR_ELEMENT_CLOSING_CHAR,
        TAG_PARAMETER_NAME,
        WAITING_FOR_ELEMENT_CLOSING_TAG,
        TAG_PARAMETER,
        CHECKING_IF_TAG_PARAMETER_URL_VALUE_IS_EMBEDDED_DATA,
        TAG_PARAMETER_VALUE,
        IGNORING_TAG_PARAMETER_VALUE
    }
}
