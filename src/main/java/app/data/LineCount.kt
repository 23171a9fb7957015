/*
 * How many lines a round is judged against, one to three.
 */
package app.data

enum class LineCount {
    ONE,
    TWO,
    THREE
}
