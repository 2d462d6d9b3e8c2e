/*
 * Declares RecallTarget and its nested Child, both extending RecallBase without adding members.
 */
package app.recall

interface RecallTarget : RecallBase {

    interface Child : RecallBase
}
