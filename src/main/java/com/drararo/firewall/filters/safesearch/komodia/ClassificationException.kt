/*
 * Unchecked exception that carries a message describing a classification failure.
 */
package com.drararo.firewall.filters.safesearch.komodia

class ClassificationException(message: String) : RuntimeException(message)
