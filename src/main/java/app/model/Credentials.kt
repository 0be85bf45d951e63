package app.model

import com.google.gson.annotations.SerializedName
import java.util.Date

/** The tokens of one sign-in: what the token endpoint's answer becomes, and what is stored as JSON. */
data class Credentials(
    @SerializedName("access_token") val accessToken: String?,
    @SerializedName("refresh_token") val refreshToken: String?,
    @SerializedName("expires_at") val expiry: Date?,
)
