package app.common

import com.pelnero.datacore.data.model.User
import com.pelnero.datacore.data.model.UserRole
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UserAttributes
import io.intercom.android.sdk.identity.Registration

/** The app's calls into Intercom chat for the signed-in user. */
object IntercomHelper {

    /** Registers the user by id and phone, with the role as a custom attribute. */
    fun registerIdentifiedUser2(user: User?, role: UserRole) {
        user ?: return
        Intercom.client().registerIdentifiedUser(Registration.create().withUserId(user.id.toString()))
        Intercom.client().updateUser(
            UserAttributes.Builder().withName(user.username).withPhone(user.userPhone)
                .withCustomAttribute("USER_ROLE", role.name).build()
        )
    }

    /** A blocked user gets no in-app messages. */
    fun handleBlockState(user: User?) {
        Intercom.client().setInAppMessageVisibility(
            if (user?.isBlocked == true) Intercom.Visibility.GONE else Intercom.Visibility.VISIBLE
        )
    }

    fun logEvent(name: String, properties: Map<String, Any?>) = Intercom.client().logEvent(name, properties)

    fun displayMessenger() = Intercom.client().displayMessenger()

    fun displayMessenger2() = displayMessenger()
}
