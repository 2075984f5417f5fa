package exceptions

/**
 * Конструктор принимает только сообщение об ошибке.
 *
 * @param msg Сообщение об ошибке.
 */
class NetworkException(msg: String) : Exception(msg)
