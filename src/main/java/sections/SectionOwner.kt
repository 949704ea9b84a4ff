package sections

/** The screen an artist section's rows report to (the artists tab). */
interface SectionOwner
