package login

/** The backend's record of a Play order: its owner, and its expiry beside the server's clock (ms). */
class OrderInfo(val userId: Long, val expireTime: Long, val currentTime: Long)
