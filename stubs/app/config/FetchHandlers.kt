/*
 * Stand-ins for the callback types of the Firebase Sessions settings fetch (Firebase is not served here),
 * named as the app's copied SettingsFetcher names them. Nothing calls their members.
 */
package app.config

interface FetchSuccessHandler

interface FetchFailureHandler

interface FetchContinuation
