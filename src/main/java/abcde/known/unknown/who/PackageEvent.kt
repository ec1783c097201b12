package abcde.known.unknown.who

/** Something tied to an app package, watched for that app being installed. */
interface PackageEvent {
    val packageName: String
}
