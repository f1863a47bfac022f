/*
 * Message search directions; needs conversion by name to or from MessageType values.
 */
package application.market.data.types

enum class SearchMessagesType {
    INCOMING, OUTGOING
}
