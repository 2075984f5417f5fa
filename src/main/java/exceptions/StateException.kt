package exceptions

/**
 * Передаёт сообщение об ошибке в базовый конструктор `Exception`.
 *
 * @constructor Создаёт новый экземпляр `StateException`.
 * @param msg Сообщение об ошибке.
 */
class StateException(msg: String) : Exception(msg)
