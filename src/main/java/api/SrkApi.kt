/*
 * Declares the Retrofit endpoints for rewards, device registration, sign-in and account changes,
 * course records, content updates and image upload. Several query parameters default to values
 * read from AppConfig. Kotlin evaluates these defaults on each call, so a changed festival id or
 * platform applies to later requests. A request runs only when the returned Single is subscribed.
 */
package api

import app.wiring.AppConfig
import com.syrinex.model.BaseResponse
import com.syrinex.model.GetRewardsResponse
import com.syrinex.model.PostRewardsRequestData
import com.syrinex.model.PostRewardsResponse
import com.syrinex.model.RegisterDeviceRequestData
import com.syrinex.model.RegisterDeviceResponse
import com.syrinex.model.ResetPasswordRequestData
import com.syrinex.model.ResetPasswordResponse
import com.syrinex.model.SignInRequestData
import com.syrinex.model.SignInResponse
import com.syrinex.model.SignUpRequestData
import com.syrinex.model.SignUpResponse
import com.syrinex.model.UpdateImageInfoRequestData
import com.syrinex.model.UpdateImageInfoResponse
import com.syrinex.model.UpdateUserRequestData
import com.syrinex.model.UploadImageResponse
import com.syrinex.model.UserResponse
import com.syrinex.model.update.UpdateResponse
import io.reactivex.Single
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Each call returns a Single of the parsed response, and paths are relative to the client's base URL.
 */
interface SrkApi {

    /**
     * festivalId is sent as a Long here, but AppConfig holds it as an Int, so the default widens
     * it with toLong().
     */
    @GET("SrkApi/GetRewards")
    fun getRewards(@Query("festivalId") festivalId: Long = AppConfig.festivalId.toLong()): Single<GetRewardsResponse>

    @POST("SrkApi/AppendRewards")
    fun appendRewards(@Body postRewardsRequestData: PostRewardsRequestData): Single<PostRewardsResponse>

    @POST("SrkApi/RegisterDevice")
    fun registerDevice(@Body registerDeviceRequestData: RegisterDeviceRequestData): Single<RegisterDeviceResponse>

    @POST("SrkApi/Logon")
    fun logon(@Body signInRequestData: SignInRequestData): Single<SignInResponse>

    @POST("SrkApi/SignUp")
    fun signUp(@Body signUpRequestData: SignUpRequestData): Single<SignUpResponse>

    @POST("SrkApi/ForgotPassword")
    fun forgotPassword(@Body resetPasswordRequestData: ResetPasswordRequestData): Single<ResetPasswordResponse>

    @POST("SrkApi/UpdateUser")
    fun updateUser(@Body updateUserRequestData: UpdateUserRequestData): Single<UserResponse>

    /**
     * Takes no parameters, so the request carries no body or query naming the account.
     */
    @POST("SrkApi/DeleteUser")
    fun deleteUser(): Single<BaseResponse>

    @POST("SrkApi/PostCourses")
    fun postCourses(@Body updateImageInfoRequestData: UpdateImageInfoRequestData): Single<UpdateImageInfoResponse>

    /**
     * Uses HTTP DELETE and sends the course's image id as the query parameter id.
     */
    @DELETE("SrkApi/DeleteCourses")
    fun deleteCourse(@Query(value = "id") imageId: Long): Single<BaseResponse>

    /**
     * Returns a bare JSON array of course records instead of a wrapped response. festivalId is
     * typed Int here, unlike in getRewards.
     */
    @GET("SrkApi/GetCourses")
    fun getCourses(@Query("userAccountId") userId: Long,
                   @Query(value = "festivalId") festivalId: Int = AppConfig.festivalId): Single<Array<UpdateImageInfoResponse>>

    /**
     * Only lang has no default, so every caller must pass the language. The short keys f, p, l, v
     * and cv are sent exactly as written.
     */
    @GET("SrkApi/GetUpdate")
    fun getUpdate(@Query("f") format: String = AppConfig.updateFormat,
                  @Query("p") platform: String = AppConfig.platform,
                  @Query("l") lang: String,
                  @Query("v") festival: Long = 0L,
                  @Query("cv") configVersion: Int = 18,
                  @Query("cid") categoryId: String = "com.syrinex",
                  @Query("embedImages") embedImage: Boolean = true): Single<UpdateResponse>

    /**
     * Sent as multipart form data with the image as its single part. Retrofit leaves a null
     * imageId out of the URL.
     */
    @Multipart
    @POST("images/UploadImage")
    fun uploadImage(@Query(value = "festival") festivalId: Int = AppConfig.festivalId,
                    @Query(value = "device") deviceId: String,
                    @Query(value = "target") target: String= "file/file",
                    @Query(value = "imageId") imageId: String? = null,
                    @Part image: MultipartBody.Part): Single<UploadImageResponse>
}
