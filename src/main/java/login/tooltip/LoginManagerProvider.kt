package login.tooltip

import com.facebook.login.LoginManager

/** Supplies the shared LoginManager instance */
object LoginManagerProvider : () -> LoginManager {
    /**
     * Each call returns the shared instance rather than creating a new manager.
     */
    override fun invoke(): LoginManager {
        return LoginManager.getInstance()
    }
}
