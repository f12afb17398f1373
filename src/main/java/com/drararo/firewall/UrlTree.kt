/*
 * Stores URL rules in a character trie and reports every rule that matches a given URL. addRule
 * walks or creates one node per rule character and lets the caller merge a value into the last
 * node. '*', '?' and '#' nodes act as wildcards during matching. lookup splits the URL at its
 * first '/' and matches hostname plus path from the root, then drops the leading hostname label
 * and matches again. lookupImpl walks literal characters and hands wildcard children to
 * lookupImplWildcards, which recurses back into lookupImpl; any false from the callback unwinds
 * the whole search.
 */
package com.drararo.firewall

class UrlTree<T> {
    /**
     * Receives each matched rule, rebuilt from the walked characters, with its value; returning
     * false ends the lookup, including the retries with shorter hostnames.
     */
    interface EnumerateNodesCallback<T> {
        fun onMatched(rule: String, value: T): Boolean
    }

    companion object {
        private const val ASTERISK_CHAR = '*'.code.toByte()
        private const val QUESTION_CHAR = '?'.code.toByte()
        private const val HASH_CHAR = '#'.code.toByte()

        /**
         * The root's own character is never added to a reported rule, because matching starts from
         * the root's children.
         */
        private const val ROOT_NODE_CHAR = ' '.code.toByte()
        private const val SLASH_CHAR = '/'.code.toByte()
    }

    /**
     * Every node adds new children in such way to preserve children array SORTED in
     * ASCENDING order of their characters.
     *
     * [ROOT_NODE_CHAR] is the character of the ROOT node.
     */
    private class Node<T>(
        val character: Byte
    ) {
        /**
         * Null until the first addChild; lookupImpl treats a null array as the end of every rule
         * along this branch.
         */
        var children: Array<Node<T>>? = null
        var value: T? = null

        fun addChild(childChar: Char): Node<T> {
            // Only the low 8 bits of the char are kept, so ordering and matching use the signed
            // byte value.
            val b = childChar.code.toByte()

            children?.let { nodeChildren ->
                var nodeIdx = 0
                while (nodeIdx < nodeChildren.size && nodeChildren[nodeIdx].character < b) {
                    nodeIdx++
                }

                return if (nodeIdx == nodeChildren.size) {
                    // Last node
                    val childNode = Node<T>(b)
                    children = nodeChildren + childNode
                    childNode
                } else {
                    var childNode: Node<T> = nodeChildren[nodeIdx]
                    if (childNode.character != b) {
                        // We need to insert a new child node here
                        childNode = Node(b)
                        // Rebuilds the array as prefix, new node, rest: with children a,c and 'b',
                        // nodeIdx is 1 and the result is a,b,c.
                        children = (nodeChildren.take(nodeIdx) + childNode + nodeChildren.takeLast(nodeChildren.size - nodeIdx)).toTypedArray()
                    }
                    childNode
                }
            }
            // Node has no children
            val childNode = Node<T>(b)
            children = arrayOf(childNode)
            return childNode
        }
    }

    /**
     * Single ROOT node of the tree
     */
    private val rootNode = Node<T>(ROOT_NODE_CHAR)

    /**
     * Adds rule to the tree
     * @param rule String rule to add
     * @param valueCallback Callback to be called to set node's value
     */
    fun addRule(rule: String, valueCallback: ((T?) -> T)) {
        var node = rootNode
        /* '?' and '#' chars directly following '*' are not added to the tree.
         */

        var afterWildcard = false

        // '*' is added and sets afterWildcard; any run of '?' or '#' after it is dropped, so
        // "a*?#b" is stored as "a*b" while "a?b" keeps its '?'.
        rule.forEach { ch ->
            var match = true
            if (ch == '*') {
                afterWildcard = true
            } else if (afterWildcard && (ch == '?' || ch == '#')) {
                match = false
                // Do not change afterWildcard.
            } else {
                afterWildcard = false
            }

            if (match) {
                node = node.addChild(ch)
            }
        }

        // The callback gets the previous value (null for a new rule), so adding the same rule
        // twice lets the caller merge values instead of overwriting.
        node.value = valueCallback(node.value)
    }

    /**
     * Looks up URL in the tree
     * @param url URL to test against
     * @param callback Callback to call when url matching
     */
    fun lookup(url: String, callback: EnumerateNodesCallback<T>) {
        // A URL with no '/' is not looked up at all; "ads.example.com/x" splits into
        // "ads.example.com" and "/x", and the path keeps its slash.
        val firstSlashIdx = url.indexOf('/')
        if (-1 != firstSlashIdx) {
            val hostname = url.substring(0, firstSlashIdx)
            val path = url.substring(firstSlashIdx)
            lookup(hostname, path, callback)
        }
    }

    /**
     * Looks up URL in the tree, then repeats with the hostname's leading label removed
     * @param hostname Hostname of the URL
     * @param path Path of the URL
     * @param callback Callback to call when url matching
     */
    private fun lookup(hostname: String, path: String, callback: EnumerateNodesCallback<T>) {
        val lookupUrl = hostname + path
        if (lookupImpl(lookupUrl, rootNode, false, StringBuilder(), callback)) {
            // Remove prefix up to next dot
            val idx = hostname.indexOf('.')
            if (idx != -1) {
                // For "ads.example.com/x" this tries "example.com/x", then "com/x", and stops when
                // no dot is left.
                lookup(hostname.substring(idx + 1), path, callback)
            }
        }
    }

    /**
     * Recursive method to walk url's chars and match them against the tree
     */
    private fun lookupImpl(
        url: String,
        node: Node<T>,
        isAfterPath: Boolean,
        sbRule: StringBuilder,
        callback: EnumerateNodesCallback<T>
    ): Boolean {
        var isAfterPathLocal = isAfterPath
        var currentNode = node
        // Returns false only when the callback asked to stop; running out of tree or of URL
        // returns true. sbRule is appended in place, so callers pass a copy or a fresh builder.
        url.forEachIndexed { characterIdx, urlChar ->
            (currentNode.children ?: return true).let {
                val urlCharB = urlChar.code.toByte()

                if (urlCharB == SLASH_CHAR) {
                    // Slash encountered, the rest is the path
                    isAfterPathLocal = true
                }

                var isFound = false
                // Wildcard children are tried at every position before the literal match, each on
                // the URL from this character on.
                for (child in it) {
                    if (!lookupImplWildcards(url, characterIdx, child, isAfterPathLocal, sbRule, callback)) {
                        return false
                    }
                }
                for (child in it) {
                    if (child.character == urlCharB) {
                        currentNode = child
                        isFound = true
                        break
                    } else if (child.character > urlCharB) {
                        return true
                    }
                }

                if (!isFound) {
                    return true
                } else {
                    sbRule.append(currentNode.character.toChar())
                    // A hostname rule reports only at the end of the URL or just before a '/', so
                    // "example.com" matches "example.com/x" but not "example.comx"; inside the
                    // path every prefix reports.
                    currentNode.value?.let { value ->
                        if (isAfterPathLocal
                            || characterIdx == url.length - 1
                            || url[characterIdx + 1] == '/'
                        ) {
                            if (!callback.onMatched(sbRule.toString(), value)) {
                                return false
                            }
                        }
                    }
                }
            }
        }
        return true
    }

    // Handle wildcards
    private fun lookupImplWildcards(
        url: String,
        pos: Int,
        node: Node<T>,
        isAfterPath: Boolean,
        sbRule: StringBuilder,
        callback: EnumerateNodesCallback<T>
    ): Boolean {
        // '*' gets the URL from pos on, so it may match nothing; '?' consumes the character at
        // pos, and '#' consumes it only if it is an ASCII digit. Any other child, or '#' on a
        // non-digit, returns true.
        if (node.character == ASTERISK_CHAR) {
            return lookupImplWildcardAny(url.substring(pos), node, isAfterPath, sbRule, callback)
        } else if (node.character == QUESTION_CHAR) {
            return lookupImplWildcardChar(url.substring(pos + 1), node, isAfterPath, sbRule, '?', callback)
        } else if (node.character == HASH_CHAR) {
            if (url[pos] in '0'..'9') {
                return lookupImplWildcardChar(url.substring(pos + 1), node, isAfterPath, sbRule, '#', callback)
            }
        }
        return true
    }

    private fun lookupImplWildcardAny(
        url: String,
        node: Node<T>,
        isAfterPath: Boolean,
        sbRule: StringBuilder,
        callback: EnumerateNodesCallback<T>
    ): Boolean {
        // A '*' that ends a rule matches whatever follows; the callback's answer is returned at
        // once, so rules continuing below this '*' are not tried.
        node.value?.let { value ->
            val sbRuleEnd = StringBuilder(sbRule.toString()).append("*")
            return callback.onMatched(sbRuleEnd.toString(), value)
        }

        if (url.isNotEmpty()) {
            node.children?.let { children ->
                for (child in children) {
                    // Try the subtree after each occurrence of the child's character
                    @Suppress("NAME_SHADOWING")
                    var url = url
                    // Each occurrence of the child's character, left to right, is tried as the end
                    // of the '*': for "*.example.com" on "ads.example.com/x", the first '.' leaves
                    // "example.com/x", which matches, and the next leaves "com/x", which fails.
                    while (true) {
                        var skipIdx = url.indexOf(child.character.toChar())
                        // When the character is absent the loop always ends: in the path at once,
                        // and in the hostname through the '/' search, which yields -1 or a '/'
                        // that the next test rejects.
                        if (-1 == skipIdx) {
                            if (isAfterPath) {
                                break
                            } else {
                                skipIdx = url.indexOf('/')
                            }
                        }
                        if (-1 == skipIdx || child.character != SLASH_CHAR && url[skipIdx] == '/') {
                            break
                        }
                        // Recursively check subtree
                        val sbRuleCopy = StringBuilder(sbRule.toString()).append("*").append(child.character.toChar())
                        url = url.substring(skipIdx + 1)
                        // A rule ending with this child matches at the end, before a '/' or in the path.
                        child.value?.let { value ->
                            if ((isAfterPath || child.character == SLASH_CHAR || url.isEmpty() || url[0] == '/') &&
                                !callback.onMatched(sbRuleCopy.toString(), value)) return false
                        }
                        if (!lookupImpl(url, child, isAfterPath || child.character == SLASH_CHAR, sbRuleCopy, callback)) {
                            return false
                        }
                    }
                }
            }
        }
        return true
    }

    /**
     * The url passed in already lacks the character consumed by '?' or '#'; its next character is
     * tried against this node's wildcard and literal children, and lookupImpl continues from the
     * matching child.
     */
    private fun lookupImplWildcardChar(
        url: String,
        node: Node<T>,
        isAfterPath: Boolean,
        sbRule: StringBuilder,
        wildcardChar: Char,
        callback: EnumerateNodesCallback<T>
    ): Boolean {
        var isAfterPathLocal = isAfterPath
        // A rule ending in the wildcard reports as soon as one character is consumed, without the
        // end-of-host test.
        node.value?.let { value ->
            val sbRuleEnd = StringBuilder(sbRule.toString()).append(wildcardChar)
            return callback.onMatched(sbRuleEnd.toString(), value)
        }

        if (url.isNotEmpty()) {
            val urlCharB = url[0].code.toByte()

            node.children?.let { children ->
                var sbRuleCur = StringBuilder(sbRule.toString())
                sbRuleCur.append(wildcardChar)
                for (child in children) {
                    if (!lookupImplWildcards(url, 0, child, isAfterPathLocal, sbRuleCur, callback)) {
                        return false
                    }
                    if (child.character == urlCharB) {
                        if (url[0] == '/' && !isAfterPathLocal) {
                            isAfterPathLocal = true
                        }
                        val leftUrl = url.substring(1)
                        // Children have distinct characters, so at most one of them reaches this
                        // append.
                        sbRuleCur = sbRuleCur.append(url[0])
                        child.value?.let { value ->
                            if ((isAfterPathLocal || leftUrl.isEmpty() || leftUrl[0] == '/') &&
                                !callback.onMatched(sbRuleCur.toString(), value)) return false
                        }
                        if (!lookupImpl(leftUrl, child, isAfterPathLocal, sbRuleCur, callback)) {
                            return false
                        }
                    }
                }
            }
        }
        return true
    }
}
