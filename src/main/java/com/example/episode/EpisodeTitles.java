/*
 * Maps a season number to a fixed list of episode titles, built as a new array on each call, so a
 * caller may change its copy without affecting later calls. Seasons 1 to 10 are covered, with 17
 * to 25 titles each; any other number yields null.
 */
package com.example.episode;

public class EpisodeTitles {
	/**
	 * Titles come back in the written order, so getEpisodeTitles(10)[16] is "The Last One" and
	 * season 10's valid indices are 0 to 16. Titles are kept verbatim, with mixed capitalisation
	 * and apostrophes, so a lookup by title must match the literal text.
	 */
	public static String[] getEpisodeTitles(int season){
		String[] arr;
		// Each case assigns arr and then breaks, so exactly one list, or null, reaches the single
		// return below.
		switch(season){
			case 1:
				// Season 1 holds 24 titles, so getEpisodeTitles(1).length is 24. The two parts of
				// one story sit at indices 15 and 16.
				arr = new String[] {"The One Where Monica Gets a New Roommate",
						"The One with the Sonogram at the End",
						"The One with the Thumb",
						"The One with George Stephanopoulos",
						"The One with the East German Laundry Detergent",
						"The One with the Butt",
						"The One with the Blackout",
						"The One Where Nana Dies Twice",
						"The One Where Underdog Gets Away",
						"The One with the Monkey",
						"The One with Mrs. Bing",
						"The One with the Dozen Lasagnas",
						"The One with the Boobies",
						"The One with the Candy Hearts",
						"The One with the Stoned Guy",
						"The One with Two Parts 1",
						"The One with Two Parts 2",
						"The One with All the Poker",
						"The One Where the Monkey Gets Away",
						"The One with the Evil Orthodontist",
						"The One with the Fake Monica",
						"The One with the Ick Factor",
						"The One with the Birth",
						"The One Where Rachel Finds Out"};
				break;
			case 2:
				// Season 2 holds 24 titles, with a two-part entry at indices 11 and 12.
				arr = new String[] {"The One with Ross's New Girlfriend",
						"The One with the Breast Milk",
						"The One Where Heckles Dies",
						"The One with Phoebe's Husband",
						"The One with Five Steaks and an Eggplant",
						"The One with the Baby on the Bus",
						"The One Where Ross Finds Out",
						"The One with the List",
						"The One with Phoebe's Dad",
						"The One with Russ",
						"The One with the Lesbian Wedding",
						"The One After the Superbowl 1",
						"The One After the Superbowl 2",
						"The One with the Prom Video",
						"The One Where Ross and Rachel...You Know",
						"The One Where Joey Moves Out",
						"The One Where Eddie Moves In",
						"The One Where Dr. Ramoray Dies",
						"The One Where Eddie Won't Go",
						"The One Where Old Yeller Dies",
						"The One with the Bullies",
						"The One with the Two Parties",
						"The One with the Chicken Pox",
						"The One with Barry and Mindy's Wedding"};
				break;
			case 3:
				// Season 3 holds 25 titles, the longest list, so its last index is 24.
				arr = new String[] {"The One with the Princess Leia Fantasy",
						"The One Where No One's Ready",
						"The One with the Jam",
						"The One with the Metaphorical Tunnel",
						"The One with Frank Jr.",
						"The One with the Flashback",
						"The One with the Race Car Bed",
						"The One with the Giant Poking Device",
						"The One with the Football",
						"The One Where Rachel Quits",
						"The One Where Chandler Can't Remember Which Sister",
						"The One with All the Jealousy",
						"The One Where Monica and Richard are Just Friends",
						"The One with Phoebe's Ex-Partner",
						"The One Where Ross and Rachel Take a Break",
						"The One With the Morning After",
						"The One Without the Ski Trip",
						"The One with the Hypnosis Tape",
						"The One with the Tiny T-Shirt",
						"The One with the Dollhouse",
						"The One with a Chick and a Duck",
						"The One with the Screamer",
						"The One with Ross's Thing",
						"The One with the Ultimate Fighting Champion",
						"The One at the Beach"};
				break;
			case 4:
				// Season 4 holds 23 titles, indices 0 to 22. Several possessives are written
				// without an apostrophe, as in "Joeys", while others keep one.
				arr = new String[] {"The One With The Jellyfish",
					    "The One With The Cat",
					    "The One With The Cuffs",
					    "The One With The Ballroom Dancing",
					    "The One With Joeys New Girlfriend",
					    "The One With The Dirty Girl",
					    "The One Where Chandler Crosses The Line",
					    "The One With Chandler In A Box",
					    "The One Where They're Going To Party",
					    "The One With The Girl From Poughkeepsie",
					    "The One With Phoebes Uterus",
					    "The One With The Embryos",
					    "The One With Rachels Crush",
					    "The One With Joeys Dirty Day",
					    "The One With All The Rugby",
					    "The One With The Fake Party",
					    "The One With The Free Porn",
					    "The One With Rachels New Dress",
					    "The One With All The Haste",
					    "The One With The Wedding Dresses",
					    "The One With The Invitations",
					    "The One With The Worst Best Man Ever",
					    "The One With Ross's Wedding"};
					    break;
			case 5:
				// Season 5 holds 23 titles, indices 0 to 22. For example, index 2 is "The One
				// Hundredth".
				arr = new String[] {"The One After Ross Says Rachel",
						"The One with All the Kissing",
						"The One Hundredth",
						"The One Where Phoebe Hates PBS",
						"The One with the Kips",
						"The One with the Yeti",
						"The One Where Ross Moves In",
						"The One with All the Thanksgivings",
						"The One with Ross's Sandwich",
						"The One with the Inappropriate Sister",
						"The One with All the Resolutions",
						"The One with Chandler's Work Laugh",
						"The One with Joey's Bag",
						"The One Where Everybody Finds Out",
						"The One with the Girl Who Hits Joey",
						"The One with the Cop",
						"The One with Rachel's Inadvertent Kiss",
						"The One Where Rachel Smokes",
						"The One Where Ross Can't Flirt",
						"The One with the Ride-Along",
						"The One with the Ball",
						"The One with Joey's Big Break",
						"The One in Vegas"};
					    break;
			case 6:
				// Season 6 holds 23 titles and writes apostrophes as the typographic ’ character.
				// A comparison against a title typed with a plain ' will therefore not match.
				arr = new String[] {"The One After Vegas",
					    "The One Where Ross Hugs Rachel",
					    "The One With Ross’s Denial",
					    "The One Where Joey Loses His Insurance",
					    "The One With Joey’s Porsche",
					    "The One On The Last Night",
					    "The One Where Phoebe Runs",
					    "The One With Ross’s Teeth",
					    "The One Where Ross Got High",
					    "The One With The Routine",
					    "The One With The Apothecary Table",
					    "The One With The Joke",
					    "The One With Rachel’s Sister",
					    "The One Where Chandler Can’t Cry",
					    "The One That Could Have Been",
					    "The One With The Unagi",
					    "The One Where Ross Dates A Student",
					    "The One With Joey’s Fridge",
					    "The One With Mac and C.H.E.E.S.E",
					    "The One Where Ross Meets Elizabeth’s Dad",
					    "The One Where Paul’s The Man",
					    "The One With The Ring",
					    "The One With The Proposal"};
					    break;
			case 7:
				// Season 7 holds 24 titles, and its possessives carry no apostrophe. The last two
				// entries, indices 22 and 23, are Part1 and Part2 of one episode.
				arr = new String[] {"The One With Monicas Thunder",
						"The One With Rachels Book",
						"The One With Phoebes Cookies",
						"The One With Rachels Assistant",
						"The One With The Engagement Picture",
						"The One With The Nap Partners",
						"The One With Rosss Library Book",
						"The One Where Chandler Doesnt Like Dogs",
						"The One With All The Candy",
						"The One With The Holiday Armadillo",
						"The One With All The Cheesecakes",
						"The One Where Theyre Up All Night",
						"The One Where Rosita Dies",
						"The One Where They All Turn Thirty",
						"The One With Joeys New Brain",
						"The One With The Truth About London",
						"The One With The Cheap Wedding Dress",
						"The One With Joeys Award",
						"The One With Ross And Monicas Cousin",
						"The One With Rachels Big Kiss",
						"The One With The Vows",
						"The One With Chandlers Dad",
						"The One With Chandler And Monicas Wedding Part1",
						"The One With Chandler And Monicas Wedding Part2"};
					    break;
			case 8:
				// Season 8 holds 23 titles. The first four end in the word REPACK, which is part
				// of each returned string.
				arr = new String[] {"The One After I Do REPACK",
						"The One With The Red Sweater REPACK",
						"The One Where Rachel Tells REPACK",
						"The One With The Videotape REPACK",
						"The One With Rachels Date",
						"The One With The Halloween Party",
						"The One With The Stain",
						"The One With The Stripper",
						"The One With The Rumour",
						"The One With Monicas Boots",
						"The One With The Creepy Holiday Card",
						"The One Where Joey Dates Rachel",
						"The One Where Chandler Takes A Bath",
						"The One With The Secret Closet",
						"The One With The Birthing Video",
						"The One Where Joey Tells Rachel",
						"The One With The Tea Leaves",
						"The One In Massapequa",
						"The One With Joeys Interview",
						"The One With The Baby Shower",
						"The One With The Cooking Class",
						"The One Where Rachel Is Late",
						"The One Where Rachel Has A Baby"};
				break;
			case 9:
				// Season 9 holds 23 titles, indices 0 to 22, with possessives written without an
				// apostrophe.
				arr = new String[] {"The One Where No One Proposes",
						"The One Where Emma Cries",
						"The One With The Pediatrician",
						"The One With The Sharks",
						"The One With Phoebes Birthday Dinner",
						"The One With The Male Nanny",
						"The One With Rosss Inappropriate Song",
						"The One With Rachels Other Sister",
						"The One With Rachels Phone Number",
						"The One With Christmas In Tulsa",
						"The One Where Rachel Goes Back To Work",
						"The One With Phoebes Rats",
						"The One Where Monica Sings",
						"The One With The Blind Dates",
						"The One With The Mugging",
						"The One With The Boob Job",
						"The One With The Memorial Service",
						"The One With The Lottery",
						"The One With Rachels Dream",
						"The One With The Soap Opera Party",
						"The One With The Fertility Test",
						"The One With The Donor",
						"The One In Barbados"};
				break;
			case 10:
				// Season 10 holds 17 titles, the shortest list, ending at index 16.
				arr = new String[] {"The One After Joey And Rachel Kiss",
						"The One Where Ross In Fine",
						"The One With Ross's Tan",
						"The One With The Cake",
						"The One Where Rachels Sister Babysits",
						"The One with Ross's Grant",
						"The One With The Home Study",
						"The One With The Late Thanksgiving",
						"The One with the Birth Mother",
						"The One Where Chandler Gets Caught",
						"The One Where The Stripper Cries",
						"The One With Phoebe's Wedding",
						"The One Where Joey Speaks French",
						"The One with Princess Consuela",
						"The One Where Estelle Dies",
						"The One With Rachel's Going Away Party",
						"The Last One"};
				break;
			// Season 0, negative numbers and anything above 10 land here, so callers must check
			// for null before reading the length or an index.
			default:
		    arr = null;
		}
		// arr is definitely assigned on every path because each case, including default, sets it
		// before this return.
		return arr;
	}
}
