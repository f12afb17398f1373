// Stand-in for the droidninja FilePicker library (not served by Maven Central): document sort orders.
package droidninja.filepicker.models.sort

enum class SortingTypes {
    NAME, NONE
}
