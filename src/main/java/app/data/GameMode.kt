/*
 * Names the two game variants the slot screen can run.
 */
package app.data

enum class GameMode {
    MODE_1,
    MODE_2
}
