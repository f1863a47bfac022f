/*
 * Two message directions; same constants as SearchMessagesType, yet a distinct,
 * non-interchangeable type.
 */
package application.market.data.types

enum class MessageType {
    INCOMING, OUTGOING
}
